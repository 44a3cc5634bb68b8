/*
 * Receives the outcome of the low-rating comment dialog and sends the rating again, this time with
 * the typed comment. Only CONTINUE with non-empty text sends anything; a null or empty comment,
 * and every other action, are ignored.
 */
package app.home.handlers

import app.dialog.TextInputDialog
import com.belnevel.home.view.HomeActivity

class ResponseCommentHandler(private val activity: HomeActivity, private val rating: Int) : (TextInputDialog.Action, String?) -> Unit {

        override fun invoke(responseTypeComment: TextInputDialog.Action, value: String?) {
                when (responseTypeComment) {
                    TextInputDialog.Action.CONTINUE -> {
                        //send selected rating and comment
                        if (value?.isNotEmpty() == true) {
                            activity.presenter.sendValuationRequest(rating, value)
                        }
                    }
                    else -> {
                    }
                }
            }
	}
