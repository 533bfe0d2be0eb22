/*
 * Declares the serial, coroutine and main-thread executors; runOnSerialExecutor is a default
 * shortcut that submits to getSerialExecutor.
 */
package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;

public interface TaskExecutor {
    default void runOnSerialExecutor(Runnable runnable) {
        getSerialExecutor().execute(runnable);
    }

    CoroutineDispatcher getScope();

    Executor getMainExecutor();

    SerialExecutor getSerialExecutor();
}
