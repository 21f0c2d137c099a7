/*
 * keyAt(i) gives the i-th key in ascending key order, for i from 0 up to one less than the array's
 * size.
 */
package common

import android.util.SparseBooleanArray

// A renderer's new state.
class StateUpdate(@JvmField val state: Int)

// The flags set for a batch of events, by event key.
class FlagSet(@JvmField val flags: SparseBooleanArray) {
    fun keyAt(i: Int): Int = flags.keyAt(i)
}
