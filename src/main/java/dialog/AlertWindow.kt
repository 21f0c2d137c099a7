package dialog

import android.app.AlertDialog
import android.content.Context

// The app's alert dialog.
class AlertWindow(context: Context) : AlertDialog(context)
