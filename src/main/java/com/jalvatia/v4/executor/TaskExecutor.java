/*
 * Abstraction for starting an AsyncTask with its parameters, chosen through TaskExecutorRegistry.
 */
package com.jalvatia.v4.executor;

import android.os.AsyncTask;

public abstract interface TaskExecutor
{
    public abstract <T> void	execute(AsyncTask<T, ?, ?> task,T... data);
}
