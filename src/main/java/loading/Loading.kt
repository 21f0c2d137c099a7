/*
 * ClassTripleKey takes equals and hashCode from its three classes in order, so (A, B, C) and (B,
 * A, C) are different keys. ExceptionCatcher wraps both the single-byte read and the array read.
 */
package loading

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

// The key of a list cached for three classes.
data class ClassTripleKey(@JvmField val first: Class<*>, @JvmField val second: Class<*>, @JvmField val third: Class<*>)

// Records the IOException that a read threw, and reads as the end of the stream instead.
class ExceptionCatcher(input: InputStream) : FilterInputStream(input) {
    @JvmField
    var exception: IOException? = null

    override fun read(): Int = try {
        super.read()
    } catch (e: IOException) {
        // A later successful read does not clear this field. After a -1, check it to tell a
        // failure from the true end of the stream.
        exception = e
        -1
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int = try {
        super.read(b, off, len)
    } catch (e: IOException) {
        exception = e
        -1
    }
}
