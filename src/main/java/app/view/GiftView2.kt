package app.view

import com.belnevel.common.model.Gift

interface GiftView2 {
    fun showGifts(items: List<Gift>)
    /**
     * id may be null; price arrives already formatted as text.
     */
    fun showGiftDialog(name: String, price: String, id: Int?, avatar: String)
    fun showConfirm(title: String, text: String)
    fun showNotice(text: String)
    fun showWarning(text: String)
    fun dismiss()
}
