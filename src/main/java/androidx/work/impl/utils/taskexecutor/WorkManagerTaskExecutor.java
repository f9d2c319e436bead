/*
 * Implements TaskExecutor with two queues. Background work goes through a SerialExecutor built
 * around the given executor. Main-thread work is posted through a Handler on the main looper. The
 * main-thread Executor also goes through postToMainThread, so both main-thread routes end in the
 * same handler queue.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkManagerTaskExecutor implements TaskExecutor {
    /**
     * Built once in the constructor and shared by executeOnBackgroundThread and
     * getBackgroundExecutor, so all background tasks run in the order they were submitted.
     */
    public final SerialExecutor backgroundExecutor;

    /**
     * Bound to the main looper, so anything posted through postToMainThread runs on the UI thread
     * whichever thread calls it.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    // Posts every command to the main thread
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            // Handler.post always enqueues, so even a caller already on the main thread sees the
            // command run later, never inline.
            WorkManagerTaskExecutor.this.postToMainThread(command);
        }
    };

    public WorkManagerTaskExecutor(@NonNull Executor executor) {
        this.backgroundExecutor = new SerialExecutor(executor);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    @Override
    public void executeOnBackgroundThread(Runnable r) {
        // Runs on the wrapper built in the constructor, not on the main thread.
        this.backgroundExecutor.execute(r);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.mainThreadHandler.post(runnable);
    }

    @Override
    @NonNull
    public SerialExecutor getBackgroundExecutor() {
        return this.backgroundExecutor;
    }
}
