/*
 * A view binding that exposes its root view.
 */
package views

import android.view.View

interface RootBinding {
    fun getRoot(): View
}
