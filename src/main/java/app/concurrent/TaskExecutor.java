package app.concurrent;

import Kc.K_2;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    /**
     * Hands the task to whatever serial executor getSerialExecutor returns.
     */
    default void runOnSerialExecutor(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }

    K_2 getScope();

    Executor getMainExecutor();

    SequentialExecutor getSerialExecutor();
}
