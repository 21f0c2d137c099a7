/*
 * A null tag is logged as "App", and priority is a Log level constant.
 */
package logging

import android.util.Log

// Writes log lines to the platform log.
class LogAdapter {
    fun log(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag ?: "App", message)
    }
}
