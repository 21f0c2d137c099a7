/*
 * A fun interface, so a Kotlin lambda converts to it, and get returns a non-null value.
 */
package inject

fun interface ValueProvider {
    fun get(): Any
}
