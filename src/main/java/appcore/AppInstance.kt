/*
 * persistenceKey encodes the name's UTF-8 bytes as URL-safe Base64 without padding, so "a" gives
 * "YQ". delete only sets a volatile flag, and checkNotDeleted turns that flag into an
 * IllegalStateException.
 */
package appcore

import android.content.Context
import android.util.Base64

// One named instance of the app's services, with its own persisted state.
class AppInstance(@JvmField val context: Context, @JvmField val name: String) {
    @Volatile
    private var deleted = false

    fun persistenceKey(): String = Base64.encodeToString(name.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    fun delete() {
        deleted = true
    }

    fun checkNotDeleted() {
        check(!deleted) { "AppInstance was deleted" }
    }
}
