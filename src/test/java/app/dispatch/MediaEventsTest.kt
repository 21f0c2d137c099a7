/*
 * Tests the dispatcher's event relays. Source and DRM events are posted through a handler and
 * reach the listener with their window index and period shifted, and renderer events are posted as
 * tasks. DRM provisioning failures are passed to the waiting sessions. A dynamic proxy records
 * each listener call by method name and arguments, and idling the main looper runs the posted
 * work.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.util.Pair

import common.StateUpdate

import drm.DrmEventListener
import drm.DrmSession

import java.io.IOException
import java.lang.reflect.Proxy

import media.MediaData

import mediautil.EventHandler

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import playback.DecoderStats
import playback.SourceHolder
import playback.SourceList

import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

import video.RendererListener

@RunWith(RobolectricTestRunner::class)
class MediaEventsTest {
    private val calls = ArrayList<kotlin.Pair<String, List<Any?>>>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns null from every call. A Proxy accepts that only for void or object return types and
     * throws NullPointerException for primitive ones. A call without arguments records an empty
     * list.
     */
    private fun <T> recorder(vararg types: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(javaClass.classLoader, types) { _, method, args ->
            calls.add(method.name to (args?.toList() ?: emptyList()))
            null
        } as T
    }

    private fun sourceDispatcher(): EventDispatcher {
        val listener = recorder<SourceEventListener>(SourceEventListener::class.java, DrmEventListener::class.java)
        return EventDispatcher(SourceHolder("child", listOf(PeriodId("p", 7L)), 3), SourceList(EventHandler(handler), listener), 0, true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sourceEventsReachListenerShifted() {
        val d = sourceDispatcher()
        val id = PeriodId("p", 7L)
        val info = LoadInfo(10L)
        val media = MediaData(2)
        d.onLoadStarted(2, id, info, media)
        d.onLoadCompleted(2, id, info, media)
        d.onLoadCanceled(2, id, info, media)
        d.onLoadError(2, id, info, media, IOException(), true)
        d.onDownstreamFormatChanged(2, id, media)
        d.onUpstreamDiscarded(2, id, media)
        d.onDrmSessionAcquired(2, id, 4)
        d.onDrmKeysLoaded(2, id)
        d.onDrmSessionManagerError(2, id, Exception())
        d.onDrmKeysRestored(2, id)
        d.onDrmKeysRemoved(2, id)
        d.onDrmSessionReleased(2, id)
        // Nothing is delivered synchronously: events wait on the main looper until it idles.
        assertTrue(calls.isEmpty())
        idle()
        // Delivery keeps the order in which the events were raised.
        assertEquals(
            listOf(
                "onLoadStarted", "onLoadCompleted", "onLoadCanceled", "onLoadError", "onDownstreamFormatChanged",
                "onUpstreamDiscarded", "onDrmSessionAcquired", "onDrmKeysLoaded", "onDrmSessionManagerError",
                "onDrmKeysRestored", "onDrmKeysRemoved", "onDrmSessionReleased"
            ),
            calls.map { it.first }
        )
        // Window 2 arrives as 5, which is 2 plus the holder's 3. The UID becomes the pair (child,
        // p), sequence 7 is kept, and the load info and media pass through unchanged.
        assertEquals(listOf(5, PeriodId(Pair.create("child", "p"), 7L), info, media), calls[0].second)
        // The DRM acquire call keeps its extra argument, 4.
        assertEquals(4, calls[6].second[2])
    }

    @Test
    fun sourceEventRules() {
        val d = sourceDispatcher()
        // Sequence 8 is not among the child's periods, and this event never reaches the listener.
        d.onDrmKeysLoaded(0, PeriodId("p", 8L))
        d.onDrmKeysLoaded(1, null)
        idle()
        // Only the null-period event arrives, with window 1 shifted by the same 3 to 4.
        assertEquals(listOf("onDrmKeysLoaded" to listOf<Any?>(4, null)), calls)
    }

    @Test
    fun rendererEventsReachListener() {
        val listener = recorder<RendererListener>(RendererListener::class.java)
        val stats = DecoderStats()
        val update = StateUpdate(3)
        // Each post goes through the handler given to the dispatcher.
        EventDispatcher(handler, listener, 0, true).apply {
            postUpdate("size")
            postResult(update)
            postCallback(stats)
        }
        // Without a handler the update is dropped and never reaches the listener.
        EventDispatcher(null, listener, 0, true).postUpdate("dropped")
        idle()
        // Calls arrive in posting order. The value comes first with its time, while the state
        // update and the counters each come alone.
        assertEquals(listOf("onValue", "onStateUpdate", "onCounters"), calls.map { it.first })
        assertEquals("size", calls[0].second[0])
        assertEquals(listOf(update), calls[1].second)
        assertEquals(listOf(stats), calls[2].second)
    }

    @Test
    fun provisioningFailureFailsWaitingSessions() {
        val d = EventDispatcher(6)
        // first is the set of sessions waiting on provisioning, which failAllListeners fails and
        // clears.
        val sessions = d.first as HashSet<DrmSession>
        val waiting = listOf(DrmSession(), DrmSession())
        sessions.addAll(waiting)
        val error = IllegalStateException("provisioning")
        // With true, each waiting session enters the error state with code 1 and keeps the given
        // error, and the set is emptied.
        d.failAllListeners(error, true)
        assertTrue(sessions.isEmpty())
        waiting.forEach {
            assertEquals(DrmSession.STATE_ERROR, it.state)
            assertEquals(1, it.errorCode)
            assertEquals(error, it.error)
        }
        val late = DrmSession().also { sessions.add(it) }
        d.failAllListeners(error, false)
        // The same call with false gives code 3, so the flag decides the error code.
        assertEquals(3, late.errorCode)
    }
}
