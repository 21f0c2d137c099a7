/*
 * getId does its work on the common ForkJoin pool, so the future completes off the caller's
 * thread. Only a null stored fid leads to a new id. The new entry is written with status 3, no
 * tokens, zero times and no error.
 */
package installid

import android.util.Base64

import app.dispatch.EventDispatcher

import appcore.AppInstance

import installations.InstallationEntry

import java.security.SecureRandom
import java.util.concurrent.CompletableFuture

// Gives the installation id: the stored one, or a new one written back as unregistered.
class Installations(app: AppInstance) {
    private val store = EventDispatcher(app)

    fun getId(): CompletableFuture<String> = CompletableFuture.supplyAsync {
        // The lock makes the read and the write one step for calls on this instance, so two
        // concurrent calls can't both create ids.
        synchronized(store) {
            store.readPersistedInstallation().fid ?: newId().also {
                store.writePersistedInstallation(InstallationEntry(it, 3, null, null, 0L, 0L, null))
            }
        }
    }

    private fun newId(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        // The 16 random bytes become 22 characters.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
