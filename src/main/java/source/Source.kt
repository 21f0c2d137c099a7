/*
 * Load reporting for a media source. PeriodId names a period and can be moved onto another UID,
 * LoadInfo carries the bytes loaded, and SampleStore keeps written sample bytes in memory.
 * SourceEventListener receives load, format and discard events for each window index.
 */
package source

import extractor.TrackWriter

import java.io.ByteArrayOutputStream
import java.io.IOException

import media.MediaData

// Identifies one period of a media source.
data class PeriodId(@JvmField val periodUid: Any?, @JvmField val sequenceNumber: Long) {
    /**
     * Keeps the sequence number and swaps only the UID, so PeriodId("p", 7) becomes PeriodId(uid,
     * 7). Being a data class, the copy compares equal by both fields.
     */
    fun withPeriodUid(uid: Any?): PeriodId = PeriodId(uid, sequenceNumber)
}

// What is known of one load.
class LoadInfo(@JvmField val bytesLoaded: Long)

// Keeps the sample bytes written to it.
class SampleStore : TrackWriter {
    @JvmField
    val samples = ByteArrayOutputStream()

    /**
     * Only the first length bytes of data are appended, and the buffer grows as needed; a negative
     * length, or one past data.size, makes write throw IndexOutOfBoundsException.
     */
    override fun sampleData(data: ByteArray, length: Int) {
        samples.write(data, 0, length)
    }
}

interface SourceEventListener {
    fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?)
    fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?)
    fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?)
    fun onLoadError(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?, error: IOException?, wasCanceled: Boolean)
    fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, mediaData: MediaData?)
    fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?, mediaData: MediaData?)
}
