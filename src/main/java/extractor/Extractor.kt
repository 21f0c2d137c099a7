/*
 * DiscardingTrackWriter accepts sample bytes and drops them. StreamExtractor declares no methods
 * and only marks a type.
 */
package extractor

// Takes a track's sample bytes.
interface TrackWriter {
    fun sampleData(data: ByteArray, length: Int)
}

// Drops the samples of a track that nobody reads.
class DiscardingTrackWriter : TrackWriter {
    override fun sampleData(data: ByteArray, length: Int) {
    }
}

// The type that extractors implement.
interface StreamExtractor
