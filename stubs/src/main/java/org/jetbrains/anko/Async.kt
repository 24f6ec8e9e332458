// Stand-in for Anko's doAsync/uiThread (Anko is not served): the task runs on a background executor, uiThread posts to the main looper.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "anko-doAsync").apply { isDaemon = true }
}

/** Runs [task] off the main thread; an exception it throws is logged and printed, and fails the returned Future. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit(Callable {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("doAsync", "doAsync task failed", t)
            t.printStackTrace()
            throw t
        }
    })
}

/** Posts f(receiver) to the main looper; false if the receiver has already been collected. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (weakRef.get() == null) return false
    Handler(Looper.getMainLooper()).post {
        weakRef.get()?.let(f)
    }
    return true
}
