/*
 * Lazily created shared holder for two executors: one with a single thread and one with a fixed
 * pool of three threads. getInstance is synchronized, so concurrent first calls still create only
 * one holder.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorsHolder {
    public Executor fixedExecutor;
    private static ExecutorsHolder instance;
    public Executor singleExecutor;

    public ExecutorsHolder() {
        super();
        this.singleExecutor = Executors.newSingleThreadExecutor();
        // Tasks beyond three wait in the pool's queue.
        this.fixedExecutor = Executors.newFixedThreadPool(3);
    }

    public static synchronized ExecutorsHolder getInstance() {
        if(ExecutorsHolder.instance == null) {
            ExecutorsHolder.instance = new ExecutorsHolder();
        }

        return ExecutorsHolder.instance;
    }
}
