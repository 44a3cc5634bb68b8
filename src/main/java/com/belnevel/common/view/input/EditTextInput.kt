/*
 * An EditText that calls a listener after the base class has carried out a cut, copy or paste from
 * the text context menu. It returns the base class result unchanged.
 */
package com.belnevel.common.view.input

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class EditTextInput(context: Context, attrs: AttributeSet?) :
  AppCompatEditText(context, attrs) {
  var cutCopyPasteListener //Interface to handle actions
    : CutCopyPasteListener? = null

  override fun onTextContextMenuItem(id: Int): Boolean {
    // The base action runs first, so callbacks see the text and clipboard after the operation.
    val consumed = super.onTextContextMenuItem(id)
    when (id) {
      android.R.id.cut -> if (cutCopyPasteListener != null) {
        cutCopyPasteListener!!.onCut()
      }
      android.R.id.copy -> if (cutCopyPasteListener != null) {
        cutCopyPasteListener!!.onCopy()
      }
      android.R.id.paste -> if (cutCopyPasteListener != null) {
        cutCopyPasteListener!!.onPaste()
      }
    }
    return consumed
  }

  fun setOnCutCopyPasteListener(cutCopyPasteListener: CutCopyPasteListener?) {
    this.cutCopyPasteListener = cutCopyPasteListener
  }

  /**
   * The empty default bodies let implementers override only the events they need.
   */
  interface CutCopyPasteListener {
    //Create Interface to handle action for diff event
    fun onCut() {}
    fun onCopy() {}
    fun onPaste() {}
  }
}
