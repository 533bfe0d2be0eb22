package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    /**
     * Hands the task to whatever serial executor getSerialExecutor returns.
     */
    default void runOnSerialExecutor(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }

    CoroutineDispatcher getScope();

    Executor getMainExecutor();

    SequentialExecutor getSerialExecutor();
}
