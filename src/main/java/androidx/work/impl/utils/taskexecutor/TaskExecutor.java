/*
 * Contract for sending work to the main thread, either directly or as an Executor, and to a
 * background executor that runs tasks one at a time.
 */
package androidx.work.impl.utils.taskexecutor;

import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskExecutor {
    Executor getMainThreadExecutor();

    void executeOnBackgroundThread(Runnable runnable);

    void postToMainThread(Runnable runnable);

    SerialExecutor getBackgroundExecutor();
}
