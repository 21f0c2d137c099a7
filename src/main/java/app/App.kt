/*
 * onCreate stores the Application as the static context. Reading context before onCreate has run
 * throws UninitializedPropertyAccessException.
 */
package app

import android.app.Application
import android.content.Context

// The app's Application: keeps its Context for code that has none at hand.
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @JvmStatic
        lateinit var context: Context
    }
}
