/*
 * Renderer events are wrapped as Runnables that a handler can run later. Each one casts the
 * dispatcher's second to RendererListener and calls it with the captured value or counters.
 */
package video

import app.dispatch.EventDispatcher

import common.StateUpdate

import playback.DecoderStats

// Told what a renderer reports.
interface RendererListener {
    fun onValue(value: Any?, elapsedRealtime: Long)
    fun onCounters(stats: DecoderStats)
    fun onStateUpdate(update: StateUpdate?)
}

class TimedValueTask(private val dispatcher: EventDispatcher, private val value: Any?, private val elapsedRealtime: Long) : Runnable {
    /**
     * Throws ClassCastException when second is not a RendererListener.
     */
    override fun run() = (dispatcher.second as RendererListener).onValue(value, elapsedRealtime)
}

class CountersTask(private val dispatcher: EventDispatcher, private val stats: DecoderStats, @JvmField val kind: Int) : Runnable {
    override fun run() = (dispatcher.second as RendererListener).onCounters(stats)
}
