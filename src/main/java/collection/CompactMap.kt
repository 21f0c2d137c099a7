package collection

import androidx.collection.ArrayMap

// A map kept in compact arrays.
class CompactMap<K, V>(capacity: Int) : ArrayMap<K, V>(capacity)
