/*
 * Starts the tunnel service under Robolectric, binds to it and asks it to start the tunnel. It
 * then prints the callback's outcome and the service's start flag before destroying the service.
 */
package app

import android.content.Intent

import app.callback.ITunnelCallback
import app.tunnel.TunnelService

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The host's part of the start: the app comes up from the manifest, then the tunnel service is
// bound and asked to start the tunnel. Run by the README's start command, not by the tests.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // create() runs the service's onCreate before onBind is called on it.
        val controller = Robolectric.buildService(TunnelService::class.java).create()
        val service = controller.get()
        val binder = service.onBind(Intent(service, TunnelService::class.java)) as TunnelService.TunnelBinder
        val done = CountDownLatch(1)
        binder.startTunnel(object : ITunnelCallback {
            override fun onResult(message: String?, success: Boolean) {
                println("tunnel result: success=$success message=$message")
                done.countDown()
            }
        })
        // await gives up after 10 seconds and its result is ignored, so the start flag is printed
        // whether or not the callback came.
        done.await(10, TimeUnit.SECONDS)
        println("isTunnelStart=${service.isTunnelStart}")
        controller.destroy()
    }
}
