/*
 * Tests the update dialog built from the static update config: its title, message and buttons, and
 * the rules that decide whether it shows. Each case sets UpdateConfig.current, asks the dispatcher
 * to show the dialog on an activity, and idles the main looper.
 */
package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View

import binding.LayoutBinding

import com.aaa.ad.bean.PlayConfig

import dialog.AlertWindow

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import update.UpdateConfig

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        // The config is a static field, so it is cleared after every test to keep it from leaking
        // into the next.
        UpdateConfig.current = null
    }

    private fun show(code: Int, upgrade: Int): EventDispatcher {
        // The version goes into the title and the text into the message, and the address becomes
        // the data of the VIEW intent.
        UpdateConfig.current = PlayConfig(code, upgrade, "2.1", "Faster start", "https://example.org/app.apk")
        val dispatcher = EventDispatcher(1, true)
        dispatcher.showUpdateDialog(activity)
        // The dialog is shown through the main looper, so idling runs that work before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        return dispatcher
    }

    @Test
    fun showsDialogAndButtonsAct() {
        var dispatcher = show(901, 0)
        var dialog = dispatcher.second as AlertWindow
        assertEquals("New version 2.1", shadowOf(dialog as AlertDialog).title.toString())
        assertEquals("Faster start", (dispatcher.first as LayoutBinding).text.text.toString())
        // The positive button opens the address in a VIEW intent and dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/app.apk", opened.dataString)
        assertFalse(dialog.isShowing)

        dispatcher = show(901, 0)
        dialog = dispatcher.second as AlertWindow
        // The negative button only dismisses the dialog: no activity is started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rulesDecideWhetherItShows() {
        // With no config set, no dialog is built and second stays null.
        assertNull(EventDispatcher(1, true).apply { showUpdateDialog(activity) }.second)
        // Code 900 with upgrade 1 shows nothing, where code 901 did show a dialog.
        assertNull(show(900, 1).second)
        // With the update preference turned off, a config of 950 with upgrade 0 is not shown.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("update", false).commit()
        assertNull(show(950, 0).second)
        // With upgrade 1 the dialog shows despite the preference, hides its negative button and
        // cannot be cancelled.
        val forced = show(950, 1).second as AlertWindow
        assertTrue(forced.isShowing)
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(forced).isCancelable)
    }
}
