/*
 * Supplies the executors that TaskExecutor asks for. It wraps the given background executor in a
 * serial executor and builds a coroutine dispatcher on that same serial executor. It also provides
 * an executor that hands each command to a Handler bound to the main looper.
 */
package app.concurrent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;

public class DefaultTaskExecutor implements TaskExecutor {

    private final SerialExecutorImpl serialExecutor;

    private final CoroutineDispatcher scope;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Runs every task on the main thread
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    public DefaultTaskExecutor(Executor backgroundExecutor) {
        this.serialExecutor = new SerialExecutorImpl(backgroundExecutor);
        // Built from serialExecutor, so coroutines on getScope and tasks sent to
        // runOnSerialExecutor share one ordered queue.
        this.scope = ExecutorsKt.from(serialExecutor);
    }

    @Override
    public CoroutineDispatcher getScope() {
        return scope;
    }

    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return serialExecutor;
    }
}
