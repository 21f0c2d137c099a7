/*
 * findChild looks only at direct children, never deeper. When ids repeat it returns the first
 * match in child order, and it returns null for a view that isn't a ViewGroup.
 */
package bindings

import android.view.View
import android.view.ViewGroup

object BindingViews {
    // The direct child with that id, or null.
    @JvmStatic
    fun findChild(view: View, id: Int): View? {
        if (view !is ViewGroup) {
            return null
        }
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.id == id) {
                return child
            }
        }
        return null
    }
}
