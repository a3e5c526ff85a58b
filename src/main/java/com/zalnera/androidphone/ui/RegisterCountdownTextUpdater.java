package com.zalnera.androidphone.ui;

class RegisterCountdownTextUpdater implements Runnable {

    final RegisterCountdownTask task;

    RegisterCountdownTextUpdater(RegisterCountdownTask task) {
        this.task = task;
    }

    /**
     * Text is the label plus "(n)". n is read when this runs, which may be later than when it was
     * posted.
     */
    public void run() {
        task.activity.getCodeView.setText((new StringBuilder())
                .append(task.activity.getString(2131363282)).append("(")
                .append(task.activity.remainingSeconds).append(")").toString());
    }
}
