package com.zalnera.androidphone.ui;

class BindCountdownTextUpdater implements Runnable {

    final BindCountdownTask task;

    BindCountdownTextUpdater(BindCountdownTask task) {
        this.task = task;
    }

    /**
     * Shows the label followed by the count in brackets. The count is read when this runs, not
     * when it was posted.
     */
    public void run() {
        task.activity.getCodeView.setText((new StringBuilder())
                .append(task.activity.getString(2131363282)).append("(")
                .append(task.activity.remainingSeconds).append(")").toString());
    }
}
