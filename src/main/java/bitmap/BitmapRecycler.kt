/*
 * put appends to a public list, keeping the order and allowing duplicates.
 */
package bitmap

import android.graphics.Bitmap

// Keeps bitmaps handed back for reuse.
class BitmapRecycler {
    @JvmField
    val bitmaps = ArrayList<Bitmap>()

    fun put(bitmap: Bitmap) {
        bitmaps.add(bitmap)
    }
}
