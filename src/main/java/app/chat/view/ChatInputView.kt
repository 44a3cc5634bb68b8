/*
 * Contract, on top of BaseView2, that a chat input view implements; success and title default to
 * false and 0.
 */
package app.chat.view

import com.belnevel.common.model.Message
import base.BaseView2

interface ChatInputView : BaseView2 {
    fun updateState(enabled: Boolean, success: Boolean? = false, title: Int? = 0)
    fun getPosition(): Int
    fun deleteMessage(message: Message)
    fun refreshList()
}
