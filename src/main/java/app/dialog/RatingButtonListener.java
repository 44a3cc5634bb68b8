/*
 * Updates a ChoiceDialog's button each time the star rating changes. The current rating is rounded
 * to a whole number of stars. Values from 1 to 5 enable the button with singular or plural "rate
 * now" text, and any other value disables it and shows a generic prompt to evaluate the app.
 */
package app.dialog;

import android.widget.Button;
import android.widget.RatingBar;

import com.belnevel.R;

import logging.LogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RatingButtonListener implements RatingBar.OnRatingBarChangeListener {

    /**
     * Provides the context used to resolve the button texts and the TAG string.
     */
    public final ChoiceDialog owner;
    public final Button button;

    public RatingButtonListener(ChoiceDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }
    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ChoiceDialog this$0 = owner;
        Button ratingButton = button;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        String message = LogUtils.startMessage(this$0.getTAG(), "TAG", "ratingBar: ").append(ratingBar.getRating()).toString();
        Intrinsics.checkNotNullParameter(message, "message");

        // The bar's current rating is read again instead of using the rating argument.
        float currentRating = ratingBar.getRating();
        if (Float.isNaN(currentRating)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round rounds halves up: 2.5 gives 3, 2.4 gives 2, and 0.4 gives 0.
        int roundedRating = Math.round(currentRating);
        int n;
        if (roundedRating != 1) {
            if (roundedRating != 2) {
                if (roundedRating != 3) {
                    if (roundedRating != 4) {
                        // Any rounded value outside 1 to 5, such as 0, yields 0 and takes the
                        // disabled branch.
                        n = roundedRating == 5 ? 5 : 0;
                    } else {
                        n = 4;
                    }
                } else {
                    n = 3;
                }
            } else {
                n = 2;
            }
        } else {
            n = 1;
        }

        if (n > 0) {
            ratingButton.setEnabled(true);

            // Ajustar o texto conforme o valor de 'n'
            if (n > 1) {
                ratingButton.setText(
                        this$0.getContext().getString(R.string.rate_now_with_x_stars_on_google_play, n)
                );
            } else {
                ratingButton.setText(
                        this$0.getContext().getString(R.string.rate_now_with_x_star_on_google_play, n)
                );
            }

        } else {
            ratingButton.setEnabled(false);

            // Ajustar texto caso não haja estrelas
            ratingButton.setText(
                    this$0.getContext().getString(R.string.evaluate_app, this$0.getContext().getString(R.string.app_name))
            );
        }
    }
}
