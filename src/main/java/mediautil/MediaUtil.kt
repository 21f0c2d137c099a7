/*
 * post returns the result of Handler.post, which is false when the looper is exiting. warn logs at
 * warning level.
 */
package mediautil

import android.os.Handler
import android.util.Log

// Posts event tasks on the handler's thread.
class EventHandler(@JvmField val handler: Handler) {
    fun post(task: Runnable): Boolean = handler.post(task)
}

object Logs {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
