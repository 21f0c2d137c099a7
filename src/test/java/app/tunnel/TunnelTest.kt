/*
 * Starts the tunnel service under Robolectric and checks what it reports through ITunnelCallback.
 * With a usable folder it reports one (null, true) result and sets isTunnelStart. With a folder it
 * cannot use, it reports one failure and leaves the flag unset. The callback records every report
 * in results, and startTunnel blocks on the binder's start job, so each test sees all reports
 * before it asserts.
 */
package app.tunnel

import android.content.ContextWrapper
import android.content.Intent

import app.callback.ITunnelCallback

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.File

@RunWith(RobolectricTestRunner::class)
class TunnelTest {
    private val results = ArrayList<Pair<String?, Boolean>>()
    private val callback = object : ITunnelCallback {
        override fun onResult(message: String?, success: Boolean) {
            results.add(message to success)
        }
    }

    private fun startTunnel(service: TunnelService) = runBlocking {
        val binder = service.onBind(Intent(service, TunnelService::class.java)) as TunnelService.TunnelBinder
        binder.startTunnel(callback).join()
    }

    @Test
    fun boundClientStartsTunnel() {
        val service = Robolectric.buildService(TunnelService::class.java).create().get()
        startTunnel(service)
        assertEquals(listOf<Pair<String?, Boolean>>(null to true), results)
        assertTrue(service.isTunnelStart)
    }

    @Test
    fun unusableFolderReportsFailure() {
        val service = Robolectric.buildService(TunnelService::class.java).create().get()
        val dir = service.filesDir
        // Swapping the files folder for a plain file of the same name leaves a path that exists
        // but is not a folder.
        dir.deleteRecursively()
        dir.writeText("not a folder")
        startTunnel(service)
        assertFalse(results.single().second)
        assertTrue(results.single().first!!.contains("not writable"))
        assertFalse(service.isTunnelStart)
    }

    @Test
    fun libraryFailureCodeReportsFailure() = runBlocking {
        val service = Robolectric.buildService(TunnelService::class.java).create().get()
        // The folder passes the start routine's check and is gone when the library opens it.
        val context = object : ContextWrapper(service) {
            private var checked = false
            // checked turns true only once mkdirs succeeds; every later lookup deletes the fresh,
            // empty folder, so the first caller finds it and the next one does not.
            override fun getFilesDir(): File = File(service.filesDir, "tunnel").apply {
                if (checked) delete() else checked = mkdirs()
            }
        }
        initTunnel(service, context, callback)
        assertFalse(results.single().second)
        assertFalse(service.isTunnelStart)
    }
}
