/*
 * Playlist models whose copyWith keeps only the entries at the indexes found in the given keys.
 * The factory supplies either a plain parser or a wrapping parser built from the main and previous
 * playlists already known.
 */
package playlist

import android.net.Uri

import manifest.FilterableContent

import upstream.ContentParser

interface PlaylistParserFactory {
    fun createParser(): ContentParser
    fun createWrapper(mainPlaylist: MainPlaylist?, previousPlaylist: MediaPlaylist?): ContentParser
}

// A main playlist: its variants' URIs.
class MainPlaylist(@JvmField val variants: List<Uri>) : FilterableContent {
    /**
     * Indexes are matched against the keys by equality. Keys [1] over [low, high] keep only high,
     * and repeated keys change nothing.
     */
    override fun copyWith(streamKeys: List<*>): MainPlaylist = MainPlaylist(variants.filterIndexed { i, _ -> i in streamKeys })
}

// A media playlist: its segments' URIs.
class MediaPlaylist(@JvmField val segments: List<Uri>) : FilterableContent {
    override fun copyWith(streamKeys: List<*>): MediaPlaylist = MediaPlaylist(segments.filterIndexed { i, _ -> i in streamKeys })
}
