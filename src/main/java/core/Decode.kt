/*
 * MarkableInputStream makes BufferedInputStream's protected buffer and mark limit visible outside
 * the subclass.
 */
package core

import android.graphics.Bitmap

import bitmap.BitmapRecycler

import java.io.BufferedInputStream
import java.io.InputStream

interface DecodeCallbacks {
    fun resetBuffer()
    fun deliverBitmap(bitmap: Bitmap?, pool: BitmapRecycler)
}

// A buffered stream that shows its buffer and mark limit.
class MarkableInputStream(input: InputStream, size: Int) : BufferedInputStream(input, size) {
    /**
     * Reads buf on every access, because the stream may swap in a larger array when it grows the
     * buffer to keep a mark.
     */
    val buffer: ByteArray get() = buf
    var markLimit: Int
        get() = marklimit
        set(value) {
            marklimit = value
        }
}
