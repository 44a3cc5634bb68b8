/*
 * Handles the choice from a star-rating prompt. On CONTINUE it records a response of 1, stores
 * today's day of month and sends the rating without a comment. Ratings above 3 then open the store
 * listing. Ratings of 3 or less get a non-cancelable comment dialog, whose answer goes to
 * ResponseCommentHandler. On CLOSE it only records a response of 0.
 */
package app.home.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.dialog.ChoiceDialog
import app.dialog.TextInputDialog
import app.dialog.ViewClickListener
import app.dialog2.ActionClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.R
import com.belnevel.home.view.HomeActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RatingResponseHandler(private val activity: HomeActivity) :
        (ChoiceDialog.Choice, Int) -> Unit {
        override fun invoke(responseType: ChoiceDialog.Choice, rating: Int) {

            when (responseType) {
                ChoiceDialog.Choice.CONTINUE -> {
                    activity.presenter.requestValuation(1)
                    try {
                        // Stores the day of month as a number; on the 7th, "dd" formats to "07",
                        // which toInt turns into 7.
                        activity.presenter.saveVerifyServer(SimpleDateFormat("dd", Locale.getDefault()).format(
                                Date()
                        ).toInt())
                    } catch (e: Exception) {
                        // A failure in formatting or saving is reported to crash reporting and
                        // swallowed, so the rating below is still sent.
                        CrashReporter.getInstance().recordException(e)
                    }

                    //if selected rating > 3 open playstore for rating
                    activity.presenter.sendValuationRequest(rating, null)
                    // A rating of 4 or 5 takes the store branch, and 1 to 3 take the comment
                    // branch. In both cases the bare rating has already been sent; a comment, if
                    // given, is sent later in a separate request.
                    if (rating > 3) {
                        //redirect app rating in playstore
                        try {
                            // The market: URI opens the store app directly; request code 1 is what
                            // the activity sees in onActivityResult.
                            activity.startActivityForResult(
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + activity.packageName)
                                    ),
                                    1
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            // Without an app that handles market: links, the same listing is
                            // opened as a web page.
                            activity.startActivityForResult(
                                    Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                                    ),
                                    1
                            )
                        }

                    } else {
                        // if selected rating is 3 or less capture user comment dialog
                        activity.feedbackDialog =
                                TextInputDialog(activity) //show valuation rating comment dialog
                        // The dialog is built by hand: a transparent-themed AlertDialog receives
                        // the inflated comment layout as its view before it is shown.
                        activity.feedbackDialog?.let { ratingDialog ->
                            ratingDialog.dialog = AlertDialog.Builder(ratingDialog.context, R.style.Theme_Livepapo_Dialog_Transparent).create()

                            val inflater = LayoutInflater.from(ratingDialog.context)
                            val view = inflater.inflate(R.layout.dialog_valuation_star_rating_comment, null)

										val closeButton = view.findViewById<ImageView>(R.id.dialog_valuation_star_rating_comment_img_close)
                            val commentTextInput = view.findViewById<TextInputEditText>(R.id.dialog_valuation_star_rating_comment_comment_text_edit)
                            val sendButton = view.findViewById<Button>(R.id.dialog_valuation_star_rating_comment_btn_button)
                            // Focus goes to the comment field so typing can start at once; the ?.
                            // skips this if the view is not found.
                            commentTextInput?.requestFocus()

                            // The dialog's answer is routed to a handler holding this same rating,
                            // so any comment is sent paired with the chosen stars.
                            ratingDialog.onResponse = ResponseCommentHandler(activity, rating)
                            closeButton.setOnClickListener(ViewClickListener(
										ratingDialog,
										2
                            ))
                            sendButton.setOnClickListener(
										ActionClickListener(
                                                ratingDialog,
                                                commentTextInput, 1
                                ))
                            ratingDialog.dialog?.setView(view)
                        }
                        // Non-cancelable, so Back and taps outside the dialog do not dismiss it.
                        activity.feedbackDialog.let { feedback ->
                            feedback?.dialog?.setCancelable(false)
                        }
                        activity.feedbackDialog?.dialog?.show()
                    }
                }
                ChoiceDialog.Choice.CLOSE -> {
						// Closing the prompt records a response of 0 and sends no rating.
						activity.presenter.requestValuation(0)
                }
            }
        }
			}
