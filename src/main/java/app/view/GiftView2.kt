package app.view

import com.belnevel.common.model.Gift

interface GiftView2 {
    fun showGifts(items: List<Gift>)
    /**
     * A sent gift: its id, icon, value and animation; any may be null.
     */
    fun showGiftDialog(name: String?, price: String?, id: Int?, avatar: String?)
    fun showConfirm(title: String?, text: String?)
    fun showNotice(text: String?)
    fun showWarning(text: String)
    fun dismiss()
}
