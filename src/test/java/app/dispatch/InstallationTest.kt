/*
 * Tests the dispatcher as a persisted installation store and as the step that puts an installation
 * ID into a session event and logs it. Entries round-trip through a file kept for each app, and
 * unreadable files fall back to defaults. A failed ID fetch leaves an empty ID.
 */
package app.dispatch

import appcore.AppInstance

import core.SessionLogger

import installations.InstallationEntry

import installid.Installations

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import sessions.SessionEvent
import sessions.SessionInfo

@RunWith(RobolectricTestRunner::class)
class InstallationTest {
    private val app = AppInstance(RuntimeEnvironment.getApplication(), "main")
    /**
     * The expected result when nothing usable is stored: null fields, status 1 and zero times.
     */
    private val defaults = InstallationEntry(null, 1, null, null, 0L, 0L, null)

    @Test
    fun writesAndReadsEntryBack() {
        val entry = InstallationEntry("fid-1", 4, "auth", "refresh", 3600L, 1700000000L, null)
        EventDispatcher(app).writePersistedInstallation(entry)
        // A fresh dispatcher reads the entry back, so the data lives in the file, not in the
        // instance.
        assertEquals(entry, EventDispatcher(app).readPersistedInstallation())
    }

    @Test
    fun storeRules() {
        val store = EventDispatcher(app)
        // With no file yet, the defaults come back.
        assertEquals(defaults, store.readPersistedInstallation())
        store.getInstallationFile().writeText("{not json")
        // Malformed JSON also yields the defaults instead of throwing.
        assertEquals(defaults, store.readPersistedInstallation())
        store.getInstallationFile().writeText("{\"Status\":5}")
        // Unlike malformed text, a Status of 5 is expected to throw
        // ArrayIndexOutOfBoundsException.
        assertTrue(runCatching { store.readPersistedInstallation() }.exceptionOrNull() is ArrayIndexOutOfBoundsException)
        val other = AppInstance(app.context, "other")
        // Each app name gets its own file.
        assertNotEquals(store.getInstallationFile(), EventDispatcher(other).getInstallationFile())
        other.delete()
        // Once the app is deleted, asking for its file throws IllegalStateException.
        assertTrue(runCatching { EventDispatcher(other).getInstallationFile() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun logsSessionWithInstallationId() = runBlocking {
        val id = Installations(app).getId().get()
        // The ID stays the same across Installations instances for one app.
        assertEquals(id, Installations(app).getId().get())
        // Fetching the ID leaves the stored entry at status 3.
        assertEquals(3, EventDispatcher(app).readPersistedInstallation().status)
        val event = SessionEvent(SessionInfo("session-1"))
        EventDispatcher(Installations(app), SessionLogger(), 0, true).fetchIdAndLogSession(event)
        // The fetched ID is written into the event's session data, and the last log line carries
        // it.
        assertEquals(id, event.sessionData.installationId)
        assertTrue(ShadowLog.getLogsForTag("SessionLogger").last().msg.contains(id))
    }

    @Test
    fun failedIdTaskLogsEmptyId() = runBlocking {
        val deleted = AppInstance(app.context, "gone").apply { delete() }
        val event = SessionEvent(SessionInfo("session-2", "stale"))
        EventDispatcher(Installations(deleted), SessionLogger(), 0, true).fetchIdAndLogSession(event)
        // A failed fetch replaces the stale ID with an empty string, and the session is still
        // logged.
        assertEquals("", event.sessionData.installationId)
        assertTrue(ShadowLog.getLogsForTag("SessionLogger").last().msg.contains("session-2"))
    }
}
