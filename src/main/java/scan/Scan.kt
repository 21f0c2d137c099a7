/*
 * Types for relaying a barcode scan's points and its decoded result to a listener.
 */
package scan

import com.google.zxing.Result

// Told of a scan's result points and its decoded result.
interface ScanCallback {
    fun addResultPoints(list: List<*>)
    fun forwardEvent(result: ScanResult?)
}

class ScanResult(@JvmField val result: Result)
