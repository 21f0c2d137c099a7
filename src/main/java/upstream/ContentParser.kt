/*
 * Turns a playlist URI and its byte stream into a parsed playlist object.
 */
package upstream

import android.net.Uri

import datasource.SourceStream

interface ContentParser {
    fun parsePlaylist(uri: Uri?, stream: SourceStream?): Any
}
