/*
 * Runs submitted tasks on the wrapped executor strictly one after another. Each task is wrapped so
 * that, when it ends, it hands the next queued task to the executor. execute starts this chain
 * only when nothing is active. Both methods hold the instance lock, which guards the queue and
 * active.
 */
package androidx.work.impl.utils;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Wraps an executor so the tasks handed to it run one at a time, in the order they came.
 */
public class SerialExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(@NonNull Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(@NonNull Runnable command) {
        tasks.add(() -> {
            try {
                command.run();
            } finally {
                // In finally, so a task that throws still moves the queue on.
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
