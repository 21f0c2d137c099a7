package binding

import android.widget.LinearLayout
import android.widget.TextView

// View binding of a layout that holds one text.
class LayoutBinding(@JvmField val root: LinearLayout, @JvmField val text: TextView, @JvmField val kind: Int)
