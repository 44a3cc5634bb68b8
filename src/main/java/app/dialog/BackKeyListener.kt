package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the source dialog cancels it, so its cancel listener reports that nothing was chosen. */
class BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event?.action != KeyEvent.ACTION_UP) return false
        dialog?.cancel()
        return true
    }
}
