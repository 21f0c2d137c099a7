/*
 * Pairs a context with the named dependency it was bound to.
 */
package transport

import android.content.Context

// What a bound context depends on.
class ContextDependency(@JvmField val name: String)

class BoundContext(@JvmField val context: Context, @JvmField val dependency: ContextDependency)
