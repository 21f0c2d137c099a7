/*
 * copyWith returns Any, so callers cast the result back.
 */
package manifest

// Content that can be cut down to the entries whose index is one of the stream keys.
interface FilterableContent {
    fun copyWith(streamKeys: List<*>): Any
}
