/*
 * Supplies a TaskExecutor: DefaultTaskExecutor as fallback, plus one implementation registered by
 * class name under the level 11.
 */
package com.jalvatia.v4.executor;

import com.jalvatia.v4.support.InterfaceRegistry;

public final class TaskExecutorRegistry extends InterfaceRegistry<TaskExecutor>
{
    public TaskExecutorRegistry()
    {
        super(TaskExecutor.class, new DefaultTaskExecutor());

        register(11,"com.google.zxing.client.android.common.executor.HoneycombAsyncTaskExecInterface");

    }
}
