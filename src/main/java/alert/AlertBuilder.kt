/*
 * The setters only store a value and return the same builder, so calls chain in any order. Each
 * create call makes a fresh AlertWindow from the values held at that moment, so a part set after
 * create never reaches a window that was already built.
 */
package alert

import android.app.Activity
import android.content.DialogInterface
import android.view.View

import com.fongmi.android.tv.R

import dialog.AlertWindow

// Collects a dialog's parts, then builds the AlertWindow with all of them applied.
class AlertBuilder(private val activity: Activity) {
    /**
     * This is a public field, so callers change cancelable directly on params. It stays true
     * unless it is set false before create.
     */
    class Params {
        @JvmField
        var cancelable = true
    }

    @JvmField
    val params = Params()
    private var title: CharSequence? = null
    private var view: View? = null
    /**
     * A resource id of 0 means no positive button, and create skips it.
     */
    private var positiveText = 0
    private var positiveListener: DialogInterface.OnClickListener? = null
    /**
     * This flag is kept apart from the listener because a null listener still asks for a negative
     * button. That button always shows the dialog_negative text.
     */
    private var hasNegative = false
    private var negativeListener: DialogInterface.OnClickListener? = null

    fun setTitle(title: CharSequence?): AlertBuilder = apply { this.title = title }

    fun setView(view: View?): AlertBuilder = apply { this.view = view }

    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?): AlertBuilder = apply {
        positiveText = textRes
        positiveListener = listener
    }

    fun setNegativeButton(listener: DialogInterface.OnClickListener?): AlertBuilder = apply {
        hasNegative = true
        negativeListener = listener
    }

    fun create(): AlertWindow {
        val window = AlertWindow(activity)
        window.setTitle(title)
        window.setView(view)
        if (positiveText != 0) {
            window.setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(positiveText), positiveListener)
        }
        if (hasNegative) {
            window.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(R.string.dialog_negative), negativeListener)
        }
        window.setCancelable(params.cancelable)
        return window
    }
}
