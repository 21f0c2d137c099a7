/*
 * Each startTunnel call launches initTunnel on the Default dispatcher and returns its Job, so the
 * client can wait for it or cancel it. The service is passed as both of the first two arguments,
 * along with the client's callback. onDestroy cancels the scope, which also cancels any starts
 * still running.
 */
package app.tunnel

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import app.callback.ITunnelCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// The service that owns the tunnel; bound clients start it with their callback.
class TunnelService : Service() {
    @Volatile
    var isTunnelStart = false

    /**
     * With a SupervisorJob, one failed start cancels neither the scope nor the other starts.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    inner class TunnelBinder : Binder() {
        fun startTunnel(callback: ITunnelCallback): Job {
            return scope.launch { initTunnel(this@TunnelService, this@TunnelService, callback) }
        }
    }

    override fun onBind(intent: Intent?): IBinder = TunnelBinder()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
