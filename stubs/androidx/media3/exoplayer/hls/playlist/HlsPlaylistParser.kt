// Stand-in for media3-exoplayer-hls, which is not served here: a small line parser of HLS
// playlists into the app's playlist types.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri

import androidx.media3.common.ParserException

import datasource.SourceStream

import java.io.IOException

import playlist.MainPlaylist
import playlist.MediaPlaylist

import upstream.ContentParser

class HlsPlaylistParser(private val previousPlaylist: MediaPlaylist? = null) : ContentParser {
    class DeltaUpdateException : IOException()

    override fun parsePlaylist(uri: Uri?, stream: SourceStream?): Any {
        val lines = stream!!.bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.firstOrNull() != "#EXTM3U") {
            throw ParserException.createForMalformedManifest("Input does not start with the #EXTM3U header.", null)
        }
        var isMain = false
        val uris = ArrayList<Uri>()
        for (line in lines) {
            when {
                line.startsWith("#EXT-X-STREAM-INF") -> isMain = true
                line.startsWith("#EXT-X-SKIP") && previousPlaylist == null -> throw DeltaUpdateException()
                !line.startsWith("#") -> uris.add(Uri.parse(line))
            }
        }
        return if (isMain) MainPlaylist(uris) else MediaPlaylist(uris)
    }
}

class DefaultHlsPlaylistParserFactory : playlist.PlaylistParserFactory {
    override fun createParser(): ContentParser = HlsPlaylistParser()

    /**
     * mainPlaylist is ignored here, while media3's factory passes the multivariant playlist on to
     * the parser.
     */
    override fun createWrapper(mainPlaylist: MainPlaylist?, previousPlaylist: MediaPlaylist?): ContentParser =
        HlsPlaylistParser(previousPlaylist)
}
