package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.utils.n;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class b implements a {
    public final n a;

    /**
     * Bound to the main looper, so anything posted through c runs on the UI thread whichever
     * thread calls it.
     */
    public final Handler b = new Handler(Looper.getMainLooper());

    // Posts every command to the main thread
    public final Executor c = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            b.this.c(command);
        }
    };

    public b(@NonNull Executor executor) {
        this.a = new n(executor);
    }

    @Override
    public Executor a() {
        return this.c;
    }

    @Override
    public void b(Runnable r) {
        // Runs on the wrapper built in the constructor, not on the main thread.
        this.a.execute(r);
    }

    @Override
    public void c(Runnable runnable) {
        this.b.post(runnable);
    }

    @Override
    @NonNull
    public n d() {
        return this.a;
    }
}
