/*
 * A layout reports parent and child edges through BoundsCallback. BoundFlags holds four such edges
 * and a bit mask, and matches tests each edge comparison against that mask.
 */
package bounds

import android.view.View

// A layout's view of its children's bounds along its scrolling axis.
interface BoundsCallback {
    fun getChildAt(index: Int): View
    fun getParentStart(): Int
    fun getParentEnd(): Int
    fun getChildStart(view: View): Int
    fun getChildEnd(view: View): Int
}

/**
 * flags holds four 4-bit groups, lowest first: child start vs parent start, child start vs parent
 * end, child end vs parent start, child end vs parent end. In each group bit 1 means greater, 2
 * equal and 4 less; a zero group is skipped.
 */
class BoundFlags(@JvmField var flags: Int) {
    @JvmField
    var parentStart = 0
    @JvmField
    var parentEnd = 0
    @JvmField
    var childStart = 0
    @JvmField
    var childEnd = 0

    /**
     * Set the four edge fields before calling this. Take a parent from 0 to 100 and a child from
     * 10 to 50 with flags 0x6003. Group 0 gets 1, which 3 allows, and group 3 gets 4, which 6
     * allows, so the result is true. A child ending at 150 instead puts 1 in group 3, and the
     * result is false.
     */
    fun matches(): Boolean {
        val comparisons = intArrayOf(
            compare(childStart, parentStart),
            compare(childStart, parentEnd),
            compare(childEnd, parentStart),
            compare(childEnd, parentEnd),
        )
        for (group in 0 until 4) {
            val bits = (flags shr (group * 4)) and 0xF
            if (bits != 0 && (bits and comparisons[group]) == 0) {
                return false
            }
        }
        return true
    }

    private fun compare(a: Int, b: Int): Int = if (a > b) 1 else if (a == b) 2 else 4
}
