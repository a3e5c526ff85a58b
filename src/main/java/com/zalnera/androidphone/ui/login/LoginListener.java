package com.zalnera.androidphone.ui.login;

/**
 * Waits for UserGradeManager's grade refresh: told once, with whether the grade data was loaded.
 */
public interface LoginListener {
    void onUserUpdated(boolean success);
}
