/*
 * Routes a click to the callback of the screen or adapter that created it, casting the stored
 * owner and item according to the type fixed at construction. Adapter branches pass the clicked
 * model, or its fields, to the owner's callback. The offer dialog branch sends a continue action
 * with the product. The birthday branch validates a typed age and, when it is accepted, turns it
 * into a birth date string for the presenter.
 */
package ui2;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.R;
import com.belnevel.common.model.Gift;
import com.belnevel.common.model.PickerGallery;
import com.belnevel.common.model.StoreCoin;
import com.belnevel.common.model.Story;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.android.billingclient.api.ProductDetails;

import ads.core.bh1;

import kotlin.jvm.internal.Intrinsics;

import app.contracts.NoticeView;

import kotlin.jvm.functions.Function2;

import app.dialog.CoinOfferDialog;

import app.picker2.PickerGalleryAdapter;

import app.register2.RegisterBirthdayFragment;

import app.store.StoreCoinListAdapter;

import app.profile.lists.StoryAdapter;

// One listener class shared by several screens; the type selects the owner and item.
public final class ContinueClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 to 4 pick their own branches, and any other value falls to the
     * store-coin branch.
     */
    public final int type;
    /**
     * Owner and item must be the classes the type's branch casts to, otherwise onClick throws
     * ClassCastException. Every branch rejects a null owner, and all but the offer dialog branch
     * reject a null item.
     */
    public final Object owner;
    public final Object item;

    public ContinueClickListener(final Object owner, final Object item, final int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        final int type = this.type;
        Editable editable = null;
        switch (type) {
            case 0: {
                final GiftAdapter giftAdapter = (GiftAdapter) this.owner;
                final Gift gift = (Gift) this.item;
                Intrinsics.checkNotNullParameter(giftAdapter, "this$0");
                Intrinsics.checkNotNullParameter(gift, "$gift");
                // Passes the gift's id, icon, value and URL, in that order, to the adapter's
                // listener.
                giftAdapter.listener.invoke(gift.getGiftId(), gift.getGiftIcon(), gift.getGiftValue(), gift.getGiftUrl());
                return;
            }
            case 1: {
                final CoinOfferDialog dialog = (CoinOfferDialog) this.owner;
                final ProductDetails product = (ProductDetails) this.item;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                final Function2 obj = dialog.getOfferCallback();
                // A missing callback throws an uninitialized-property exception naming onResponse;
                // the throw after it is never reached.
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                    throw null;
                }
                // The product is not null-checked here, so a null item reaches the callback as is.
                obj.invoke(CoinOfferDialog.ButtonAction.CONTINUE, product);
                return;
            }
            case 2: {
                final PickerGalleryAdapter adapter = (PickerGalleryAdapter) this.owner;
                final PickerGallery pickerGallery = (PickerGallery) this.item;
                final int defaultType = 0;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(pickerGallery, "$pickerGallery");
                // Hands the whole model, not its fields, to the adapter's click callback.
                adapter.getOnItemClick().invoke(pickerGallery);
                return;
            }
            case 3: {
                final StoryAdapter adapter = (StoryAdapter) this.owner;
                final Story story = (Story) this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(story, "$story");
                // Same pattern as the gallery branch, using the story's click callback.
                adapter.getOnStoryClick().invoke(story);
                return;
            }
            case 4: {
                final RegisterBirthdayFragment fragment = (RegisterBirthdayFragment) this.owner;
                final String name = (String) this.item;
                final int fragmentId = RegisterBirthdayFragment.DEFAULT_STAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(name, "$name");
                final bh1 binding = fragment.binding;
                AppCompatEditText ageInput;
                Editable text;
                // A missing binding or input leaves text null; String.valueOf then yields "null",
                // which fails to parse, so age becomes -1 and the under-18 message appears.
                if (binding != null && (ageInput = (TextInputEditText) binding.b) != null) {
                    text = ageInput.getText();
                } else {
                    text = null;
                }
                // Under 18, or input that does not parse, shows an error. 18 to 99 inclusive
                // continues. Above 99 returns without any message.
                int age;
                try {
                    age = Integer.parseInt(String.valueOf(text));
                } catch (NumberFormatException e) {
                    age = -1;
                }
                if (age < 18) {
                    fragment.onCount(R.string.cannot_be_under_18_years_old);
                } else {
                    final bh1 binding2 = fragment.binding;
                    AppCompatEditText ageInput2;
                    Editable text2;
                    // The input is read from the binding again for this upper-bound check, and
                    // once more below for the conversion.
                    if (binding2 != null && (ageInput2 = (TextInputEditText) binding2.b) != null) {
                        text2 = ageInput2.getText();
                    } else {
                        text2 = null;
                    }
                    if (Integer.parseInt(String.valueOf(text2)) <= 99) {
                        final NoticeView noticeView = fragment.presenter;
                        // A null presenter throws before anything is shown; the throw after it is
                        // never reached.
                        if (noticeView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            throw null;
                        }
                        final bh1 binding3 = fragment.binding;
                        if (binding3 != null) {
                            final AppCompatEditText ageInput3 = (TextInputEditText) binding3.b;
                            if (ageInput3 != null) {
                                editable = ageInput3.getText();
                            }
                        }
                        final int parseInt = Integer.parseInt(String.valueOf(editable));
                        // The English locale keeps the formatted digits and layout independent of
                        // the device locale.
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        final Calendar instance = Calendar.getInstance();
                        // Field 1 is Calendar.YEAR, so an age of 30 moves today back 30 years and
                        // keeps the month and day.
                        instance.add(1, -parseInt);
                        final String format = simpleDateFormat.format(instance.getTime());
                        Intrinsics.checkNotNullExpressionValue(format, "simpleDateFormat.format(calendar.time)");
                        // The presenter receives the name captured with the listener and the
                        // derived birth date.
                        noticeView.showNotice(name, format);
                    }
                }
                return;
            }
            default: {
                // Every type other than 0 to 4 lands here, so a wrong type given with a non-coin
                // owner fails at this cast.
                final StoreCoinListAdapter adapter = (StoreCoinListAdapter) this.owner;
                final StoreCoin storeCoin = (StoreCoin) this.item;
                final int v = 0;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(storeCoin, "$storeCoin");
                // Forwards five coin fields in order: id, product details, free, token and
                // promotion.
                adapter.getOnItemClick().invoke(storeCoin.getStoreCoinId(), storeCoin.getProductDetails(), storeCoin.getStoreCoinFree(), storeCoin.getStoreCoinToken(), storeCoin.getStoreCoinPromotion());
                return;
            }
        }
    }
}
