/*
 * The copy is taken first, so later changes to the source collection don't show through.
 */
package collect

import java.util.Collections

object FrozenList {
    // An unmodifiable copy.
    @JvmStatic
    fun copyOf(collection: Collection<*>): List<Any?> = Collections.unmodifiableList(ArrayList(collection))
}
