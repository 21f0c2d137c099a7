/*
 * The DRM event tasks in playback call these listener methods. A DrmSession records the exception
 * and code from its last error.
 */
package drm

import source.PeriodId

interface DrmEventListener {
    fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int)
    fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?)
    fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, e: Exception?)
    fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?)
    fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?)
    fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?)
}

// A DRM session; an error puts it in its error state.
class DrmSession {
    @JvmField
    var state = STATE_OPENING
    @JvmField
    var error: Exception? = null
    @JvmField
    var errorCode = 0

    /**
     * A later error replaces the earlier exception and code.
     */
    fun onError(e: Exception, code: Int) {
        error = e
        errorCode = code
        state = STATE_ERROR
    }

    companion object {
        const val STATE_ERROR = 1
        const val STATE_OPENING = 2
    }
}
