/*
 * Prepares the app's files directory before tunnel setup. If the directory is missing it is
 * created. If creation fails or the directory can't be written, the IOException goes to whoever
 * invokes this routine.
 */
package app.tunnel

import android.content.Context

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

// Makes the tunnel's working folder ready before the tunnel is created.
class TunnelStartRoutine(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dir = context.filesDir
        if ((!dir.isDirectory && !dir.mkdirs()) || !dir.canWrite()) {
            throw IOException("tunnel folder not writable: ${dir.absolutePath}")
        }
    }
}
