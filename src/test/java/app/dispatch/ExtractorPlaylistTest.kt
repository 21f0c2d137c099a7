/*
 * Checks the dispatcher's extractor, track-output and playlist roles. Track writers are picked by
 * type, and extractors are built by class name through a loader. Parsing keeps only keyed variants
 * or segments and lets parser errors through.
 */
package app.dispatch

import android.net.Uri

import androidx.media3.common.ParserException
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser.DeltaUpdateException

import datasource.SourceStream

import extension.ExtensionLoader

import extractor.DiscardingTrackWriter
import extractor.StreamExtractor

import java.util.concurrent.atomic.AtomicBoolean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import playlist.MainPlaylist
import playlist.MediaPlaylist

import source.SampleStore

/**
 * Gives the loader a class with one String constructor, so the built instance shows which argument
 * it received.
 */
class NamedExtractor(val name: String) : StreamExtractor

@RunWith(RobolectricTestRunner::class)
class ExtractorPlaylistTest {
    private val main = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\nhigh.m3u8\n"

    /**
     * Builds a dispatcher around the default HLS parser factory and the given keys, then parses
     * the text with either the plain or the wrapping parser under a fixed base URI.
     */
    private fun parse(keys: List<Int>, text: String, wrapper: Boolean = false): Any {
        val d = EventDispatcher(DefaultHlsPlaylistParserFactory(), keys, 0, true)
        val parser = if (wrapper) d.createWrapper(null, null) else d.createParser()
        return parser.parsePlaylist(Uri.parse("https://example.org/main.m3u8"), SourceStream(text.byteInputStream()))
    }

    @Test
    fun trackOutputByType() {
        val stores = arrayOf(SampleStore(), SampleStore())
        // Types 1 and 2 map by position onto the two stores, so type 2 gets stores[1].
        val d = EventDispatcher(intArrayOf(1, 2), stores, 0, true)
        assertSame(stores[1], d.getTrackOutput(2))
        assertTrue(d.getTrackOutput(3) is DiscardingTrackWriter)
    }

    @Test
    fun extensionBuiltByName() {
        val d = EventDispatcher(ExtensionLoader(NamedExtractor::class.java.name, String::class.java))
        assertEquals("x", (d.createExtractor("x") as NamedExtractor).name)
        // An Int does not fit the declared String constructor, and the failure surfaces as
        // IllegalStateException.
        assertTrue(runCatching { d.createExtractor(5) }.exceptionOrNull() is IllegalStateException)

        // When the class cannot be found, createExtractor returns null.
        val missing = EventDispatcher(ExtensionLoader("absent.Extractor"))
        assertNull(missing.createExtractor())
        // The missing class leaves the AtomicBoolean in second set, and a second call still
        // returns null.
        assertTrue((missing.second as AtomicBoolean).get())
        assertNull(missing.createExtractor())
    }

    @Test
    fun filteringParserKeepsKeyedVariants() {
        // Key 1 picks the second variant, so only high.m3u8 remains.
        assertEquals(listOf(Uri.parse("high.m3u8")), (parse(listOf(1), main) as MainPlaylist).variants)
    }

    @Test
    fun playlistRules() {
        // Empty keys leave the playlist unfiltered, so both variants are kept.
        assertEquals(2, (parse(emptyList(), main) as MainPlaylist).variants.size)
        // With null keys and a bare parser, the dispatcher parses directly and also returns both
        // variants.
        val unkeyed = EventDispatcher(HlsPlaylistParser(), null, 0, true)
        assertEquals(2, (unkeyed.parsePlaylist(null, SourceStream(main.byteInputStream())) as MainPlaylist).variants.size)
        val media = "#EXTM3U\n#EXTINF:4,\na.ts\n#EXTINF:4,\nb.ts\n"
        // The wrapper applies the keys to a media playlist too: key 0 keeps a.ts.
        assertEquals(listOf(Uri.parse("a.ts")), (parse(listOf(0), media, wrapper = true) as MediaPlaylist).segments)
        // Text without the #EXTM3U header fails with ParserException.
        assertTrue(runCatching { parse(emptyList(), "low.m3u8\n") }.exceptionOrNull() is ParserException)
        // A skip tag in a wrapper with no previous playlist throws DeltaUpdateException.
        assertTrue(runCatching { parse(emptyList(), "#EXTM3U\n#EXT-X-SKIP:SKIPPED-SEGMENTS=2\n", true) }.exceptionOrNull() is DeltaUpdateException)
    }
}
