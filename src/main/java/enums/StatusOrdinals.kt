/*
 * For example, values(3) is 1, 2, 3 and ordinal(3) is 2, while values(0) is empty.
 */
package enums

object StatusOrdinals {
    // The statuses 1..n, in ordinal order.
    @JvmStatic
    fun values(n: Int): IntArray = IntArray(n) { it + 1 }

    @JvmStatic
    fun ordinal(status: Int): Int = status - 1
}
