package app.tunnel

import app.callback.ITunnelCallback

import android.content.Context
import android.util.Log

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import safetunnel.Safetunnel

// Runs the start routine on the IO dispatcher, then starts the tunnel and reports the result.
suspend fun initTunnel(
    service: TunnelService,
    context: Context,
    callback: ITunnelCallback,
) {
    try {
        // The start routine finishes on the IO dispatcher before the tunnel is created, and any
        // exception it throws, other than cancellation, lands in the catch below.
        withContext(Dispatchers.IO, TunnelStartRoutine(context))

        Log.d("HttpClient", "context.filesDir.absolutePath: ${context.filesDir.absolutePath}")
        val errCode = Safetunnel.newInstance(context.filesDir.absolutePath)
        Log.e("MyApp", "errCode: $errCode")
        check(errCode == 0L) { "tunnel create failed: $errCode" }
        val startCode = Safetunnel.start()
        Log.e("MyApp", "startCode: $startCode")
        check(startCode == 0L) { "tunnel start failed: $startCode" }

        // Set before the callback fires, so listeners see the new state.
        service.isTunnelStart = true

        callback.onResult(null, true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        service.isTunnelStart = false

        callback.onResult(e.message, false)

        Log.e("HttpClient", "tunnel init fail")
    }
}
