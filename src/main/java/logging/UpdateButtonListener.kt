/*
 * The URL comes from UpdateConfig.current and opens through the clicked view's Context.
 * dispatcher.second must hold the AlertWindow to dismiss.
 */
package logging

import android.content.Intent
import android.net.Uri
import android.view.View

import app.dispatch.EventDispatcher

import dialog.AlertWindow

import update.UpdateConfig

// 0, the positive button, opens the new version's address; both buttons dismiss the dialog.
class UpdateButtonListener(private val dispatcher: EventDispatcher, private val which: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (which == 0) {
            // If startActivity throws, the dismiss call below is not reached.
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UpdateConfig.current.getUrl())))
        }
        (dispatcher.second as AlertWindow).dismiss()
    }
}
