/*
 * Packs many unrelated helper roles into one class. The constructor used and the kind code pick
 * the role, and two untyped slots, first and second, hold the collaborators each method casts them
 * to. Media-source callbacks map the event through resolvePair against the SourceHolder in first,
 * then post a task on the event handler of the SourceList in second. Other roles persist
 * installation state as JSON, fan log lines out to adapters, show an update dialog, match child
 * views against parent bounds, wrap playlist parsers and forward scan results. Each method assumes
 * its slots were filled by the matching constructor; any other contents make its casts throw.
 */
package app.dispatch

import alert.AlertBuilder

import analytics.EventEntry

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.media3.common.ParserException
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser.DeltaUpdateException
import androidx.recyclerview.widget.RecyclerView

import appcore.AppInstance

import binding.LayoutBinding

import bindings.BindingViews

import bitmap.BitmapRecycler

import bounds.BoundFlags
import bounds.BoundsCallback

import collect.FrozenList

import collection.CompactMap

import com.aaa.ad.bean.PlayConfig
import com.fongmi.android.tv.R
import com.fongmi.android.tv.ui.custom.CustomRecyclerView
import com.github.catvod.utils.b_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView

import common.FlagSet
import common.StateUpdate

import core.DecodeCallbacks
import core.MarkableInputStream
import core.SessionLogger

import datasource.SourceStream

import dialog.AlertWindow

import drm.DrmEventListener
import drm.DrmSession

import enums.StatusOrdinals

import extension.ExtensionLoader

import extractor.DiscardingTrackWriter
import extractor.StreamExtractor
import extractor.TrackWriter

import inject.ValueProvider

import installations.InstallationEntry

import installid.Installations

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Enumeration
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import loading.ClassTripleKey
import loading.ExceptionCatcher

import logging.LogAdapter
import logging.UpdateButtonListener

import manifest.FilterableContent

import media.MediaData

import mediautil.Logs

import org.json.JSONException
import org.json.JSONObject

import playback.DecoderStats
import playback.DrmErrorEventTask
import playback.DrmStateEventTask
import playback.LoadErrorEventTask
import playback.LoadEventTask
import playback.MediaDataEventTask
import playback.PeriodEventTask
import playback.SourceHolder
import playback.SourceList
import playback.StateUpdateTask

import playlist.MainPlaylist
import playlist.MediaPlaylist
import playlist.PlaylistParserFactory

import res.ResText

import scan.ScanCallback
import scan.ScanResult

import server.ServerConfig
import server.ServerContext

import servlet.ServletDefinition
import servlet.ServletSlot

import sessions.SessionEvent
import sessions.SessionInfo

import source.LoadInfo
import source.PeriodId
import source.SampleStore
import source.SourceEventListener

import transport.BoundContext
import transport.ContextDependency

import update.UpdateConfig

import upstream.ContentParser

import video.CountersTask
import video.TimedValueTask

import views.RootBinding

/**
 * Implements every listed interface at once, but each override only works on an instance whose
 * first and second hold the types that override casts them to.
 */
class EventDispatcher : SourceEventListener, DrmEventListener, DecodeCallbacks, PlaylistParserFactory, ContentParser,
    ValueProvider, ServerConfig, RootBinding, ScanCallback {
    /**
     * The Int-only constructor branches on this value to choose which slots it fills, and getRoot
     * branches on it to choose the root's view type; the other constructors set their own fixed
     * codes.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped slot, cast at every use; which type it must hold depends on the constructor that
     * built the instance.
     */
    @JvmField
    var first: Any? = null
    /**
     * Second untyped slot; the event callbacks expect a SourceList here, and the logging methods
     * expect an ArrayList of LogAdapter.
     */
    @JvmField
    var second: Any? = null

    /**
     * Leaves first and second null, and marker is not read, so only methods that never touch the
     * slots work on such an instance.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    companion object {
        // Walks count items across rows of perRow columns and counts the completed rows.
        @JvmStatic
        fun countFullRows(count: Int, perRow: Int): Int {
            var column = 0
            var rows = 0
            for (index in 0 until count) {
                if (++column == perRow) {
                    rows++
                    column = 0
                } else if (column > perRow) {
                    rows++
                    column = 1
                }
            }
            // Trace for count 5 and perRow 2: columns go 1, 2→0 (rows 1), 1, 2→0 (rows 2), 1, so
            // rows is 2 and the trailing column of 1 is not counted. Count 0 returns 0.
            return if (column + 1 > perRow) rows + 1 else rows
        }
    }

    /**
     * Holds the instance lock while every adapter in second runs, in list order; an adapter that
     * throws stops delivery to those after it.
     */
    @Synchronized
    fun dispatchLog(logLevel: Int, tag: String?, message: String) {
        var text = message
        // An empty message is replaced so adapters never receive an empty string.
        if (text.length == 0) {
            text = "Empty/NULL log message"
        }
        for (adapter in this.second as ArrayList<LogAdapter>) {
            adapter.log(logLevel, tag, text)
        }
    }

    /**
     * The tag in the ThreadLocal of first is read and then removed, so it applies to the next
     * message logged on that thread only. The lock is the same monitor as dispatchLog, which is
     * reentrant.
     */
    @Synchronized
    fun logFormatted(logLevel: Int, message: String, vararg args: Any?) {
        val localTag = first as ThreadLocal<String?>
        val tag = localTag.get()
        if (tag != null) {
            localTag.remove()
        }
        // Formatting runs only when arguments are given, so a message containing '%' with no
        // arguments reaches the adapters unchanged.
        dispatchLog(
            logLevel,
            tag,
            if (args.size > 0) String.format(message, *args) else message
        )
    }

    /**
     * Clears second, then copies the session set in first before emptying it. The iteration
     * therefore runs over a fixed snapshot, and the live set is already empty while each session's
     * onError runs. The code passes 1 when servePending is true, else 3.
     */
    fun failAllListeners(e: Exception, servePending: Boolean) {
        this.second = null
        val sessions = first as HashSet<DrmSession>
        val snapshot = FrozenList.copyOf(sessions)
        sessions.clear()
        val it = snapshot.listIterator(0)
        while (it.hasNext()) {
            val session = it.next() as DrmSession
            session.onError(e, if (servePending) 1 else 3)
        }
    }

    fun cacheList(firstClass: Class<*>, secondClass: Class<*>, thirdClass: Class<*>, list: List<*>) {
        // The map in second is both the lock and the target, so concurrent cacheList calls on one
        // instance are serialized.
        synchronized(this.second as CompactMap<Any, Any>) {
            (this.second as CompactMap<Any, Any>).put(ClassTripleKey(firstClass, secondClass, thirdClass), list)
        }
    }

    /**
     * Reads the whole installation file in 16384-byte chunks. A missing or unreadable file, or
     * text that is not JSON, yields an empty object, so every field falls back to its default:
     * null strings, 0 for numbers and index 0 for status.
     */
    fun readPersistedInstallation(): InstallationEntry {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(16384)
        val jsonObject: JSONObject = try {
            FileInputStream(getInstallationFile()).use { inputStream ->
                while (true) {
                    val len = inputStream.read(buffer, 0, buffer.size)
                    if (len < 0) {
                        break
                    }
                    byteArrayOutputStream.write(buffer, 0, len)
                }
                JSONObject(byteArrayOutputStream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }

        // optString with a null fallback returns null when the key is absent, so absent string
        // fields stay null rather than becoming text.
        val fid = jsonObject.optString("Fid", null)
        val statusIndex = jsonObject.optInt("Status", 0)
        val authToken = jsonObject.optString("AuthToken", null)
        val refreshToken = jsonObject.optString("RefreshToken", null)
        val tokenCreationEpoch = jsonObject.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = jsonObject.optLong("ExpiresInSecs", 0L)
        val fisError = jsonObject.optString("FisError", null)
        // The stored number is used as an index into StatusOrdinals.values(5), so it must match
        // what writePersistedInstallation wrote through StatusOrdinals.ordinal; an index outside
        // that array throws.
        val status = StatusOrdinals.values(5)[statusIndex]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        var missing = ""
        if (status == 0) {
            missing = " registrationStatus"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(missing))
        }
        return InstallationEntry(fid, status, authToken, refreshToken, expiresIn, tokenCreationEpoch, fisError)
    }

    /**
     * PeriodEventTask codes used across this class: 0 keys loaded, 1 keys restored, 2 keys
     * removed, 3 session released. When resolvePair returns null, the event is dropped.
     */
    override fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(PeriodEventTask(this, pair, 3))
        }
    }

    /**
     * The timestamp is taken when postUpdate is called, not when the task runs, so the task sees
     * when the value arrived. With no Handler in first, the value is dropped.
     */
    fun postUpdate(value: Any?) {
        val handler = first as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(TimedValueTask(this, value, elapsedRealtime))
        }
    }

    /**
     * Returns at once when no update config is set. Otherwise the dialog appears only for version
     * codes above 900, and only when the first check passes or getUpgrade() returns 1.
     */
    fun showUpdateDialog(activity: Activity) {
        val update: PlayConfig = UpdateConfig.current ?: return
        val versionCode = update.getCode()
        if ((b_2.i("update", true) || UpdateConfig.current.getUpgrade() == 1) && versionCode > 900) {
            val versionName = UpdateConfig.current.getName()
            val versionDesc = UpdateConfig.current.getDesc()
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null, false)
            // A layout without the desc view fails here with the resource name in the message,
            // before any slot is changed.
            val descView = BindingViews.findChild(view, R.id.desc) as TextView?

            if (descView == null) {
                val resourceName = view.getResources().getResourceName(R.id.desc)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            // The binding is kept in first so its text view can be filled after the dialog is
            // shown.
            first = LayoutBinding(view as LinearLayout, descView, 1)
            try {
                // Any earlier dialog kept in second is dismissed first. Exceptions, including a
                // failed cast, are swallowed so the new dialog still appears.
                val previous = this.second as AlertWindow?
                if (previous != null) {
                    previous.dismiss()
                }
            } catch (e: Exception) {
            }

            val title = ResText.format(R.string.update_version, versionName)

            val builder = AlertBuilder(activity).setTitle(title).setView((first as LayoutBinding).root)
                .setPositiveButton(R.string.dialog_positive, null)
            // A non-cancelable dialog cannot be closed by cancel gestures.
            builder.params.cancelable = false
            if (UpdateConfig.current.getUpgrade() != 1) {
                builder.setNegativeButton(null)
            }
            val dialog: Dialog = builder.create()
            // Stored before show() so a later call can dismiss this dialog.
            this.second = dialog
            // Button listeners are set after show(), on the created dialog, replacing the null
            // listener given to the builder. Index 0 is the positive button and 1 is the negative.
            dialog.show()
            (this.second as AlertWindow).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(UpdateButtonListener(this, 0))
            (this.second as AlertWindow).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(UpdateButtonListener(this, 1))
            (first as LayoutBinding).text.setText(versionDesc)
        }
    }

    /**
     * Linear search of the track types in first. The matching index selects the output from the
     * parallel array in second, and the first match wins. For types [1, 2], type 2 returns
     * second[1]. An unmatched type is logged and gets a discarding writer, so its samples are
     * dropped.
     */
    fun getTrackOutput(type: Int): TrackWriter {
        var i = 0
        while (true) {
            val trackTypes = first as IntArray
            if (i >= trackTypes.size) {
                Logs.warn("BaseMediaChunkOutput", "Unmatched track of type: $type")
                return DiscardingTrackWriter()
            } else if (type == trackTypes[i]) {
                return (second as Array<SampleStore>)[i]
            } else {
                i++
            }
        }
    }

    /**
     * MediaDataEventTask code 1 marks a format change; onUpstreamDiscarded uses 0.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, mediaData: MediaData?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(MediaDataEventTask(this, pair, mediaData, 1))
        }
    }

    /**
     * Posts the error and the wasCanceled flag to the handler thread; the error is not rethrown
     * here.
     */
    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo?,
        mediaData: MediaData?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        val pair: Pair<*, *>? = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(
                LoadErrorEventTask(
                    this,
                    pair,
                    loadInfo,
                    mediaData,
                    error,
                    wasCanceled,
                    0
                )
            )
        }
    }

    /**
     * Nothing is posted when first holds no Handler.
     */
    fun postResult(update: StateUpdate?) {
        val handler = first as Handler?
        if (handler != null) {
            handler.post(StateUpdateTask(this, update, 13))
        }
    }

    /**
     * LoadEventTask codes in this class: 0 started, 1 completed, 2 canceled.
     */
    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?) {
        val pair: Pair<*, *>? = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(
                LoadEventTask(
                    this,
                    pair,
                    loadInfo,
                    mediaData,
                    2
                )
            )
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?) {
        val pair: Pair<*, *>? = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(
                LoadEventTask(
                    this,
                    pair,
                    loadInfo,
                    mediaData,
                    1
                )
            )
        }
    }

    /**
     * Suspends on the id task obtained from the Installations in first. Any exception, including a
     * failed cast, falls back to an empty id so the session is still logged. Only a
     * RuntimeException from the logger in second is caught; other failures propagate.
     */
    suspend fun fetchIdAndLogSession(sessionEvent: SessionEvent) {
        val sessionData: SessionInfo = sessionEvent.sessionData
        val installationId: String = try {
            val idTask = (first as Installations).getId()
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> k1_2.a(idTask, continuation) } as String
        } catch (e: Exception) {
            Log.e("SessionCoordinator", "Error getting Firebase Installation ID: $e. Using an empty ID")
            ""
        }
        sessionData.installationId = installationId
        try {
            (this.second as SessionLogger).log(sessionEvent)
            Log.i("SessionCoordinator", "Successfully logged Session Start event: " + sessionEvent.sessionData.sessionId)
        } catch (e: RuntimeException) {
            Log.e("SessionCoordinator", "Error logging Session Start event to DataTransport: ", e)
        }
    }

    /**
     * SparseBooleanArray.get returns false for keys never set.
     */
    fun isFlagSet(key: Int): Boolean {
        return (first as FlagSet).flags.get(key)
    }

    /**
     * Arrays.toString has one overload per primitive array type, hence the separate branches.
     * Object arrays use deepToString, so nested arrays print their contents; intArrayOf(1, 2)
     * prints "[1, 2]". With no format args the text is logged as is.
     */
    fun logObject(obj: Any?) {
        var str: String
        if (obj == null) {
            str = "null"
        } else if (!obj.javaClass.isArray) {
            str = obj.toString()
        } else if (obj is BooleanArray) {
            str = Arrays.toString(obj)
        } else if (obj is ByteArray) {
            str = Arrays.toString(obj)
        } else if (obj is CharArray) {
            str = Arrays.toString(obj)
        } else if (obj is ShortArray) {
            str = Arrays.toString(obj)
        } else if (obj is IntArray) {
            str = Arrays.toString(obj)
        } else if (obj is LongArray) {
            str = Arrays.toString(obj)
        } else if (obj is FloatArray) {
            str = Arrays.toString(obj)
        } else if (obj is DoubleArray) {
            str = Arrays.toString(obj)
        } else if (obj is Array<*>) {
            str = Arrays.deepToString(obj)
        } else {
            str = "Couldn't find a correct type for the object"
        }
        logFormatted(Log.DEBUG, str)
    }

    fun postCallback(stats: DecoderStats) {
        // Empty synchronized block acts as a memory barrier on the counters.
        synchronized(stats) {
        }
        // The stats object itself is posted, so the task reads its counters later, on the handler
        // thread.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(CountersTask(this, stats, 1))
        }
    }

    /**
     * Visits indices from fromIndex toward toIndex, excluding toIndex: from 0 to 3 gives 0, 1, 2,
     * and from 3 to 0 gives 3, 2, 1. It returns at once on the first child matching
     * preferredFlags. Otherwise it returns the last child in scan order that matched
     * acceptableFlags, or null. Equal indices return null. A flags value of 0 skips that test.
     */
    fun findViewInRange(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val callback: BoundsCallback = first as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var view: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.getChildAt(index)
            val childStart = callback.getChildStart(child)
            val childEnd = callback.getChildEnd(child)
            // The single BoundFlags in second is overwritten for each child, so only its latest
            // bounds are meaningful.
            val boundFlags = this.second as BoundFlags
            boundFlags.parentStart = parentStart
            boundFlags.parentEnd = parentEnd
            boundFlags.childStart = childStart
            boundFlags.childEnd = childEnd
            if (preferredFlags != 0) {
                boundFlags.flags = preferredFlags
                if (boundFlags.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.flags = acceptableFlags
                if (boundFlags.matches()) {
                    view = child
                }
            }
            index += step
        }
        return view
    }

    /**
     * Double-checked lazy creation under the instance lock builds the path once; later calls
     * return the cached File. The name embeds the app's persistence key, so each AppInstance gets
     * its own file.
     */
    fun getInstallationFile(): File {
        if (first == null) {
            synchronized(this) {
                if (first == null) {
                    val app = this.second as AppInstance
                    app.checkNotDeleted()
                    first = File(
                        app.context.filesDir,
                        "PersistedInstallation." + app.persistenceKey() + ".json"
                    )
                }
            }
        }
        return first as File
    }

    override fun createWrapper(mainPlaylist: MainPlaylist?, previousPlaylist: MediaPlaylist?): ContentParser {
        // The new instance keeps the stream keys from second, so playlists made by the wrapped
        // parser are filtered in parsePlaylist. The 11 and the false marker select the ordered
        // four-argument constructor.
        return EventDispatcher((first as PlaylistParserFactory).createWrapper(mainPlaylist, previousPlaylist), second as List<*>, 11, false)
    }

    /**
     * Builds a new BoundContext on every call from the current values of both providers.
     */
    override fun get(): Any {
        val context = (first as ValueProvider).get() as Context
        val dependency = (second as ValueProvider).get()
        return BoundContext(context, dependency as ContextDependency)
    }

    override fun getInitParameter(name: String?): String? {
        val hashMap = (first as ServletSlot).initParams
        // Returns null both when no parameter map exists and when the name is absent.
        return if (hashMap == null) null else hashMap[name]
    }

    override fun getInitParameterNames(): Enumeration<*> {
        val hashMap = (first as ServletSlot).initParams
        if (hashMap == null) {
            // A missing map gives an empty enumeration instead of null.
            return Collections.enumeration(Collections.EMPTY_LIST)
        }
        return Collections.enumeration(hashMap.keys)
    }

    override fun getRoot(): View {
        // Kinds 21 and 23 both expect a FrameLayout, and any unlisted kind expects a RecyclerView;
        // a mismatched view type in first throws ClassCastException.
        return when (this.kind) {
            19 -> first as LinearLayout
            20 -> first as RelativeLayout
            21 -> first as FrameLayout
            22 -> first as CustomRecyclerView
            23 -> first as FrameLayout
            24 -> first as LinearLayout
            else -> first as RecyclerView
        }
    }

    override fun getServletContext(): ServerContext {
        return (first as ServletSlot).handler.servletContext
    }

    override fun getServletName(): String {
        return (second as ServletDefinition).name
    }

    override fun addResultPoints(list: List<*>) {
        // Points are appended to viewFinder.g only while it holds fewer than 20, and extra points
        // are skipped. The full list is still forwarded to the callback in first.
        for (point in list as List<ResultPoint>) {
            val viewFinder: ViewfinderView = (second as DecoratedBarcodeView).b
            if (viewFinder.g.size < 20) {
                viewFinder.g.add(point)
            }
        }
        (first as ScanCallback).addResultPoints(list)
    }

    /**
     * Maps a child-source event into the combined timeline. The window index is shifted by
     * windowOffset, so index 2 with offset 3 gives 5. The period uid is paired with the holder uid.
     */
    fun resolvePair(windowIndex: Int, periodId: PeriodId?): Pair<*, *>? {
        // A null periodId passes through with a null id. A non-null id must match, by
        // sequenceNumber, one of the holder's period ids; otherwise null is returned and callers
        // drop the event. The first match wins.
        val holder: SourceHolder = first as SourceHolder
        var resolvedId: PeriodId? = null
        if (periodId != null) {
            var index = 0
            while (index < holder.periodIds.size) {
                if (holder.periodIds.get(index).sequenceNumber == periodId.sequenceNumber) {
                    resolvedId = periodId.withPeriodUid(Pair.create(holder.uid, periodId.periodUid))
                    break
                }
                index++
            }
            if (resolvedId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.windowOffset, resolvedId)
    }

    override fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?, mediaData: MediaData?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(MediaDataEventTask(this, pair, mediaData, 0))
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(PeriodEventTask(this, pair, 1))
        }
    }

    override fun forwardEvent(result: ScanResult?) {
        (first as ScanCallback).forwardEvent(result)
    }

    /**
     * Under the stream's lock, sets the mark limit to the current buffer length.
     */
    override fun resetBuffer() {
        val stream = first as MarkableInputStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    @Throws(ParserException::class, DeltaUpdateException::class, UnsupportedEncodingException::class)
    override fun parsePlaylist(uri: Uri?, stream: SourceStream?): Any {
        // The result must be FilterableContent. Stream keys are applied only when the list in
        // second is non-null and non-empty; otherwise the parsed playlist is returned unchanged.
        var playlist = (first as ContentParser).parsePlaylist(uri, stream) as FilterableContent
        val streamKeys = this.second as List<*>?
        if (streamKeys != null && !streamKeys.isEmpty()) {
            playlist = playlist.copyWith(streamKeys) as FilterableContent
        }
        return playlist
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, mediaData: MediaData?) {
        val pair: Pair<*, *>? = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(
                LoadEventTask(
                    this,
                    pair,
                    loadInfo,
                    mediaData,
                    0
                )
            )
        }
    }

    override fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(PeriodEventTask(this, pair, 0))
        }
    }

    /**
     * The constructor lookup runs under the lock of the flag in second. ClassNotFoundException
     * sets the flag, so every later call returns null without retrying. Other lookup failures are
     * rethrown and leave the flag clear, so the next call tries again. Instantiation runs outside
     * the lock, and any failure there is wrapped in IllegalStateException.
     */
    fun createExtractor(vararg args: Any?): StreamExtractor? {
        val extensionMissing = this.second as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(extensionMissing) {
            if (!extensionMissing.get()) {
                try {
                    constructor = (first as ExtensionLoader).getConstructor()
                } catch (e: ClassNotFoundException) {
                    extensionMissing.set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor!!.newInstance(*args) as StreamExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Status is stored as StatusOrdinals.ordinal so readPersistedInstallation can index values(5)
     * with it. JSONObject.put with a null value removes the key, so null fields are absent in the
     * file and read back as null.
     */
    fun writePersistedInstallation(entry: InstallationEntry) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Fid", entry.fid)
            jsonObject.put("Status", StatusOrdinals.ordinal(entry.status))
            jsonObject.put("AuthToken", entry.authToken)
            jsonObject.put("RefreshToken", entry.refreshToken)
            jsonObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            jsonObject.put("ExpiresInSecs", entry.expiresInSecs)
            jsonObject.put("FisError", entry.fisError)
            val app = this.second as AppInstance
            app.checkNotDeleted()
            val tmpFile =
                File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            val fileOutputStream = FileOutputStream(tmpFile)
            try {
                fileOutputStream.write(jsonObject.toString().toByteArray(charset("UTF-8")))
            } catch (e: IOException) {
                tmpFile.delete()
                throw e
            } finally {
                fileOutputStream.close()
            }
            // getInstallationFile can create the cached path here if it was not built yet.
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
            // Failures to persist are ignored.
        } catch (e: IOException) {
            // Failures to persist are ignored.
        }
    }

    /**
     * When the ExceptionCatcher in second has recorded an exception, the bitmap is returned to the
     * pool before that exception is rethrown. With no exception nothing happens, and the bitmap is
     * left with the caller.
     */
    override fun deliverBitmap(bitmap: Bitmap?, pool: BitmapRecycler) {
        val exception = (second as ExceptionCatcher).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, e: Exception?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(
                DrmErrorEventTask(
                    this,
                    pair,
                    e,
                    1
                )
            )
        }
    }

    override fun createParser(): ContentParser {
        return EventDispatcher((first as PlaylistParserFactory).createParser(), second as List<*>, 11, false)
    }

    /**
     * Only the array in first is cleared; the one in second (kind 9) keeps its entries.
     */
    fun clearSparseArray() {
        (first as SparseIntArray).clear()
    }

    /**
     * Performs no scrolling; it only reports whether the view's bounds, measured against the
     * parent, match the fixed flag mask 24579, using the same shared BoundFlags as
     * findViewInRange.
     */
    fun scrollToView(view: View): Boolean {
        val callback: BoundsCallback = first as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val childStart = callback.getChildStart(view)
        val childEnd = callback.getChildEnd(view)
        val boundFlags = this.second as BoundFlags
        boundFlags.parentStart = parentStart
        boundFlags.parentEnd = parentEnd
        boundFlags.childStart = childStart
        boundFlags.childEnd = childEnd
        boundFlags.flags = 24579
        return boundFlags.matches()
    }

    /**
     * The DRM state is carried through to the task; DrmStateEventTask code 0.
     */
    override fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(
                DrmStateEventTask(
                    this,
                    pair,
                    state,
                    0
                )
            )
        }
    }

    override fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?) {
        val pair = resolvePair(windowIndex, periodId)
        if (pair != null) {
            (this.second as SourceList).eventHandler.post(PeriodEventTask(this, pair, 2))
        }
    }

    /**
     * Argument order is swapped here: second comes before first. The four-argument constructor
     * keeps them in order.
     */
    constructor(second: Any?, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Keeps arguments in slot order; marker is not read and only tells the overloads apart.
     */
    constructor(first: Any?, second: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 6 gives the session set used by failAllListeners, 8 gives the map used by
        // cacheList, and 9 gives two SparseIntArrays. Any other kind gets the ThreadLocal tag and
        // adapter list that the logging methods cast to.
        when (kind) {
            6 -> {
                this.first = HashSet<Any?>()
            }
            8 -> {
                this.first = AtomicReference<Any?>()
                this.second = CompactMap<Any, Any>(0)
            }
            9 -> {
                this.first = SparseIntArray()
                this.second = SparseIntArray()
            }
            else -> {
                this.first = ThreadLocal<Any?>()
                this.second = ArrayList<Any?>()
            }
        }
    }

    constructor(context: Context?) {
        // Only first is set; second stays null.
        this.kind = 4
        this.first = context
    }

    constructor(app: AppInstance) {
        this.kind = 15
        // first stays null until getInstallationFile builds the path from this app.
        this.second = app
    }

    constructor(flagSet: FlagSet, sparseArray: SparseArray<*>) {
        this.kind = 2
        this.first = flagSet
        val sparseBooleanArray: SparseBooleanArray = flagSet.flags
        val entries = SparseArray<Any?>(sparseBooleanArray.size())
        var i = 0
        while (true) {
            if (i >= sparseBooleanArray.size()) {
                break
            }
            // Copies, for each key in the flag set, the entry stored under that key. A key missing
            // from sparseArray yields null, which fails the non-null EventEntry cast.
            val key = flagSet.keyAt(i)
            val entry = sparseArray[key] as EventEntry
            entries.append(key, entry)
            i++
        }
        this.second = entries
    }

    constructor(callback: BoundsCallback?) {
        this.kind = 10
        this.first = callback
        // One BoundFlags is created here and reused by every bounds check on this instance.
        this.second = BoundFlags(0)
    }

    constructor(definition: ServletDefinition) {
        this.kind = 13
        this.second = definition
        this.first = definition
    }

    constructor(loader: ExtensionLoader) {
        kind = 27
        this.first = loader
        // The flag starts false, so the first createExtractor call attempts the lookup.
        this.second = AtomicBoolean()
    }
}
