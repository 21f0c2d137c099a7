/*
 * Formats an app string resource with its arguments through the shared app context.
 */
package res

import app.App

object ResText {
    // The app's string, formatted with the arguments.
    @JvmStatic
    fun format(resId: Int, vararg args: Any?): String = App.context.getString(resId, *args)
}
