/*
 * Each SourceEventTask subclass is a Runnable that delivers one child-source event. When it runs,
 * it takes the listener from the SourceList in dispatcher.second, the window index from pair.first
 * and the period id from pair.second. Where a task has more than one callback, which picks the
 * callback. StateUpdateTask does the same job for a RendererListener.
 */
package playback

import android.util.Pair

import app.dispatch.EventDispatcher

import common.StateUpdate

import drm.DrmEventListener

import java.io.IOException

import media.MediaData

import mediautil.EventHandler

import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

import video.RendererListener

// One child source of a combined timeline.
class SourceHolder(@JvmField val uid: Any, @JvmField val periodIds: List<PeriodId>, @JvmField val windowOffset: Int)

// The combined sources; listener is a SourceEventListener that is also a DrmEventListener.
class SourceList(@JvmField val eventHandler: EventHandler, @JvmField val listener: SourceEventListener)

// Renderer counters.
class DecoderStats {
    @JvmField
    var renderedFrames = 0
    @JvmField
    var droppedFrames = 0
}

// Delivers one event of a child source to the SourceList's listener.
abstract class SourceEventTask(@JvmField val dispatcher: EventDispatcher, @JvmField val pair: Pair<*, *>, @JvmField val which: Int) : Runnable {
    /**
     * This is read on each run, so dispatcher.second must hold a SourceList by then, or the cast
     * throws.
     */
    protected val listener: SourceEventListener get() = (dispatcher.second as SourceList).listener
    /**
     * Valid only when the SourceList's listener also implements DrmEventListener. The DRM tasks
     * below rely on it.
     */
    protected val drmListener: DrmEventListener get() = listener as DrmEventListener
    /**
     * pair.first must be a non-null Int, while pair.second may be null.
     */
    protected val window: Int get() = pair.first as Int
    protected val periodId: PeriodId? get() = pair.second as PeriodId?
}

class LoadEventTask(dispatcher: EventDispatcher, pair: Pair<*, *>, private val loadInfo: LoadInfo?, private val mediaData: MediaData?, which: Int) :
    SourceEventTask(dispatcher, pair, which) {
    override fun run() {
        // which 0 reports a start and 1 a completion. Any other value reports a cancel, so 2 means
        // canceled.
        when (which) {
            0 -> listener.onLoadStarted(window, periodId, loadInfo, mediaData)
            1 -> listener.onLoadCompleted(window, periodId, loadInfo, mediaData)
            else -> listener.onLoadCanceled(window, periodId, loadInfo, mediaData)
        }
    }
}

class LoadErrorEventTask(
    dispatcher: EventDispatcher, pair: Pair<*, *>, private val loadInfo: LoadInfo?, private val mediaData: MediaData?,
    private val error: IOException?, private val wasCanceled: Boolean, which: Int
) : SourceEventTask(dispatcher, pair, which) {
    override fun run() = listener.onLoadError(window, periodId, loadInfo, mediaData, error, wasCanceled)
}

class MediaDataEventTask(dispatcher: EventDispatcher, pair: Pair<*, *>, private val mediaData: MediaData?, which: Int) :
    SourceEventTask(dispatcher, pair, which) {
    override fun run() {
        // Only 1 reports a downstream format change. 0, or any other value, reports upstream data
        // discarded.
        if (which == 1) {
            listener.onDownstreamFormatChanged(window, periodId, mediaData)
        } else {
            listener.onUpstreamDiscarded(window, periodId, mediaData)
        }
    }
}

class PeriodEventTask(dispatcher: EventDispatcher, pair: Pair<*, *>, which: Int) : SourceEventTask(dispatcher, pair, which) {
    override fun run() {
        // which 0 reports keys loaded, 1 restored and 2 removed. Any other value reports the
        // session released.
        when (which) {
            0 -> drmListener.onDrmKeysLoaded(window, periodId)
            1 -> drmListener.onDrmKeysRestored(window, periodId)
            2 -> drmListener.onDrmKeysRemoved(window, periodId)
            else -> drmListener.onDrmSessionReleased(window, periodId)
        }
    }
}

class DrmErrorEventTask(dispatcher: EventDispatcher, pair: Pair<*, *>, private val error: Exception?, which: Int) :
    SourceEventTask(dispatcher, pair, which) {
    override fun run() = drmListener.onDrmSessionManagerError(window, periodId, error)
}

class DrmStateEventTask(dispatcher: EventDispatcher, pair: Pair<*, *>, private val state: Int, which: Int) :
    SourceEventTask(dispatcher, pair, which) {
    override fun run() = drmListener.onDrmSessionAcquired(window, periodId, state)
}

// Delivers a state update to the renderer listener in the dispatcher's second.
class StateUpdateTask(private val dispatcher: EventDispatcher, private val update: StateUpdate?, @JvmField val kind: Int) : Runnable {
    /**
     * dispatcher.second must be a RendererListener when this runs, or the cast throws. A null
     * update is passed on unchanged.
     */
    override fun run() = (dispatcher.second as RendererListener).onStateUpdate(update)
}
