/*
 * Starts an AsyncTask with its plain execute call; the registry's fallback executor.
 */
package com.jalvatia.v4.executor;

import android.os.AsyncTask;

public final class DefaultTaskExecutor implements TaskExecutor
{
    @Override
    public <T> void	execute(AsyncTask<T, ?, ?> task,T... data)
    {
        task.execute(data);
    }
}
