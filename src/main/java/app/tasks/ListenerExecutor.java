package app.tasks;

import java.util.concurrent.Executor;

/**
 * Runs each task listener at once on the thread that completes the task.
 */
enum ListenerExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
