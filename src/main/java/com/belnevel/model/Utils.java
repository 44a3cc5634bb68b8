/*
 * Builds and shows the app's modal dialogs and adds a few date, display and crash-report helpers,
 * all as static methods. Most dialog openers inflate a layout, wire its buttons and store the
 * builder, view and dialog in shared static fields. Because each opener overwrites those fields,
 * setmAlertDialogClose, setmCancelAlertDialogCloseActivity and the button handlers act on
 * whichever dialog was opened most recently. modalIsMatch and modalOpenTermsAddPhotos keep their
 * dialogs in locals, so the shared close helpers never reach them. The remaining methods format
 * message timestamps, shift dates, read the display size and convert dp to pixels.
 */
package com.belnevel.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.belnevel.R;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.activity.MyProfileActivity;
import com.belnevel.activity.PlansActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation;
import com.belnevel.presenter.PresenterNotification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {


    private static final String TAG = "Utils";
    /**
     * Builder, dialog and inflated view of the latest dialog opened through the shared fields;
     * setOpenModalUserAgefacebook clears all three after its save button runs.
     */
    private static AlertDialog.Builder mAlertDialog;
    private static AlertDialog mDialog;
    private static LayoutInflater mLayoutInflater;
    private static View mView;
    public static final int LEVEL_BASIC = 1;
    public static final int LEVEL_PREMIUM_BASIC = 2;
    public static final int LEVEL_PREMIUM = 3;

    public Utils() {
    }

    /**
     * Tags crash reports with the signed-in user read from stored preferences; the stored email
     * fills both the email and the user-name fields.
     */
    public static void logUserCrashlytics(Context context) {

        //CRASHLYTICS
        Crashlytics.setUserIdentifier(String.valueOf(SharedPreferencesCustom.getPreferenceUserId(context)));
        Crashlytics.setUserEmail(SharedPreferencesCustom.getPreferenceUserEmail(context));
        Crashlytics.setUserName(SharedPreferencesCustom.getPreferenceUserEmail(context));
    }


    /**
     * Tool to open dialogs without buttons
     *
     * @param context
     */
    public static void setmAlertDialogOpen(Context context) {

        // Any exception while building or showing the wait dialog is only logged, so the caller
        // carries on without a dialog.
        try {
            mAlertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeLight);
            mAlertDialog.setView(R.layout.material_dialog_aguarde);
            mAlertDialog.setCancelable(true);
            // The created dialog is kept in mDialog so that setmAlertDialogClose or
            // setmCancelAlertDialogCloseActivity can close it later.
            mDialog = mAlertDialog.create();
            mDialog.show();
        } catch (Exception e) {
            Log.d("Utils", e.getMessage());
        }
    }

    /**
     * Tool to open dialogs without buttons
     *
     * @param context
     */
    public static void setmAlertDialogOpen(Context context, boolean cancelable) {

        try {
            mAlertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeLight);
            mAlertDialog.setView(R.layout.material_dialog_aguarde);
            // With cancelable false, back presses and outside touches leave the dialog open, and
            // only the close helpers remove it.
            mAlertDialog.setCancelable(cancelable);
            mDialog = mAlertDialog.create();
            mDialog.show();
        } catch (Exception e) {
            Log.d("Utils", e.getMessage());
        }
    }

    /**
     * Tool to dismiss dialogs without buttons
     */
    public static void setmAlertDialogClose() {

        // mDialog is null before any dialog has been opened and after the age dialog's save button
        // clears it, so there is nothing to close then.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                Log.d("Utils", e.getMessage());
            }
        }
    }

    /**
     * Tool to cancel dialogs without buttons
     */
    public static void setmCancelAlertDialogCloseActivity() {

        if (mDialog != null) {
            try {
                // Unlike dismiss, cancel first notifies any cancel listener set on the dialog and
                // then dismisses it.
                mDialog.cancel();
            } catch (Exception e) {
                Log.d("Utils", e.getMessage());
            }
        }
    }

    /**
     * Open modal Add Photo profile
     */
    public static void addPhotoProfile(final Context context, String imageUrl, String name) {
        mView = LayoutInflater.from(context).inflate(R.layout.modal_add_photo, null);

        ImageView image = mView.findViewById(R.id.modal_add_photo_thumb);
        TextView title = mView.findViewById(R.id.modal_add_photo_title);
        TextView message = mView.findViewById(R.id.modal_add_photo_subtitle);
        Button button = mView.findViewById(R.id.modal_add_photo_button);

        // A single CircleCrop crops the profile picture into a circle.
        MultiTransformation transformation = new MultiTransformation<Bitmap>(
                new CircleCrop()
        );
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(image);

        title.setGravity(Gravity.CENTER_HORIZONTAL);
        if (name != null) {
            // Capitalises the first letter, so "ana" becomes "Ana"; the name must not be empty,
            // because substring(0, 1) throws on an empty string.
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            message.setText(name + " " + context.getString(R.string.photo_modal_add_message_2));
        }
        message.setGravity(Gravity.CENTER_HORIZONTAL);

        // The button opens the profile screen with modalAddPhotoOpenAuto set to true, then closes
        // the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyProfileActivity.class);
                intent.putExtra("modalAddPhotoOpenAuto", true);
                context.startActivity(intent);
                // Dismisses through the shared field, so this closes whichever dialog these
                // helpers opened last at the moment of the click.
                mDialog.dismiss();
            }
        });

        mAlertDialog = new AlertDialog.Builder(context, R.style.ModalThemeDialogPlansCredit);
        mAlertDialog.setView(mView);


        mDialog = mAlertDialog.create();
        mDialog.show();
    }

    /**
     * Open modal Add Verify profile
     */
    public static void addVerifyProfile(final Context context, String imageUrl, String name) {
        mView = LayoutInflater.from(context).inflate(R.layout.modal_verify_profile, null);

        ImageView image = mView.findViewById(R.id.modal_verify_add_photo_thumb);
        TextView title = mView.findViewById(R.id.modal_verify_add_photo_title);
        TextView message = mView.findViewById(R.id.modal_verify_add_photo_subtitle);
        Button button = mView.findViewById(R.id.modal_verify_add_photo_button);

        MultiTransformation transformation = new MultiTransformation<Bitmap>(
                new CircleCrop());
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(image);

        title.setGravity(Gravity.CENTER_HORIZONTAL);
        if (name != null) {
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            message.setText(name + " " + context.getString(R.string.verify_profile_modal_subtitle));
        }
        message.setGravity(Gravity.CENTER_HORIZONTAL);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile verification is the live program's screen.
                Intent intent = new Intent().setClassName(context, "com.belnevel.profile.verification.view.ProfileVerificationActivity");
                intent.putExtra("modalVerifyProfileOpenAuto", true);
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });

        mAlertDialog = new AlertDialog.Builder(context, R.style.ModalThemeDialogPlansCredit);
        mAlertDialog.setView(mView);


        mDialog = mAlertDialog.create();
        mDialog.show();
    }

    /**
     * Modal open plans credits
     *
     * @param context
     * @param layoutIdType
     */
    public static void modalOpenPlansCredits(final Context context,
                                             String linkImage,
                                             int layoutIdType) {

        // The given layout must contain the four view ids read below; otherwise findViewById
        // returns null and the calls that follow throw.
        mView = LayoutInflater.from(context).inflate(layoutIdType, null);
        // The listeners can capture only effectively final locals, so a one-element array lets
        // them reach the dialog assigned below, tying them to this dialog rather than to the
        // shared field.
        final AlertDialog[] plansDialog = new AlertDialog[1];

        ImageView image = mView.findViewById(R.id.modal_plans_credit_image);
        TextView title = mView.findViewById(R.id.modal_plas_credit_title);
        Button buttonPlans = mView.findViewById(R.id.modal_plans_credit_button_plans);
        Button buttonClose = mView.findViewById(R.id.modal_plans_credit_button_close);

        title.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plansDialog[0].dismiss();

                Intent intent = new Intent(context, PlansActivity.class);
                context.startActivity(intent);
            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plansDialog[0].dismiss();
            }
        });

        // The transformations run in order: the image is blurred with radius 30 first and then
        // cropped to a circle.
        MultiTransformation transformation = new MultiTransformation<Bitmap>(
                new BlurTransformation(context, 30),
                new CircleCrop()
        );
        Glide.with(context)
                .load(linkImage)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(image);

        mAlertDialog = new AlertDialog.Builder(context, R.style.ModalThemeDialogPlansCredit);
        mAlertDialog.setView(mView);
        // Not cancelable, so only the two buttons can close this dialog.
        mAlertDialog.setCancelable(false);


        mDialog = mAlertDialog.create();
        // The slot must be filled before any click can happen; it is filled before show, so the
        // listeners never see null.
        plansDialog[0] = mDialog;
        mDialog.show();
    }

    /**
     * Modal open plans message
     *
     * @param activity
     */
    public static void modalOpenPlansMessage(final Activity activity, String linkImage) {
        // Returns without showing anything when there is no activity or it is finishing, since a
        // dialog cannot be attached to a window that is going away.
        if (activity == null) return;
        if (activity.isFinishing()) return;

        mView = LayoutInflater.from(activity).inflate(R.layout.modal_message_aguarde, null);

        ImageView image = mView.findViewById(R.id.modal_plans_message_image);
        TextView message = mView.findViewById(R.id.modal_plas_message_subtitle);
        Button close = mView.findViewById(R.id.modal_plans_message_button_close);

        message.setGravity(Gravity.CENTER_HORIZONTAL);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog that is in the shared field when the button is clicked.
                if (mDialog != null)
                    mDialog.dismiss();
            }
        });

        MultiTransformation transformation = new MultiTransformation<Bitmap>(
                new CircleCrop());
        Glide.with(activity)
                .load(linkImage)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(image);

        mAlertDialog = new AlertDialog.Builder(activity, R.style.ModalThemeDialogPlansCredit);
        mAlertDialog.setView(mView);
        mAlertDialog.setCancelable(true);

        mDialog = mAlertDialog.create();
        mDialog.show();

    }


    /**
     * Modal to choose the user's age (18 and up)
     *
     * @param context
     */
    public static void setOpenModalUserAgefacebook(final Context context) {
        mAlertDialog = new AlertDialog.Builder(context, R.style.MyDialogThemeRadiosLight);

        mAlertDialog.setTitle(context.getString(R.string.age_title_error));
        // Builds 82 labels, index i showing age i + 18, so the list runs from "18 years" at index
        // 0 to "99 years" at index 81.
        String[] arrayAge = new String[82];
        for (int i = 0; i < 82; i++) {
            arrayAge[i] = (i + 18) + " " + context.getString(R.string.years);
        }
        // -1 leaves no item preselected; each tap stores its position in the ListView tag because
        // the save listener receives only the button id, not the chosen row.
        mAlertDialog.setSingleChoiceItems(arrayAge, -1, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int position) {
                ((AlertDialog) dialog).getListView().setTag(position);
            }
        });

        // Adding Save button to the dialog
        mAlertDialog.setPositiveButton(context.getString(R.string.save),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ListView lw = ((AlertDialog) dialog).getListView();

                        // The tag stays null if the user never picked a row; then no age is saved,
                        // but the dialog still closes. Position 5 saves age 23.
                        Integer selectedPosition = (Integer) lw.getTag();
                        if (selectedPosition != null)
                            MatchActivity.setModalLoginFacebookUserAge(context, selectedPosition + 18);

                        // After closing, all shared fields are cleared, so the close helpers do
                        // nothing until another dialog is opened.
                        mDialog.dismiss();
                        mAlertDialog = null;
                        mDialog = null;
                        mView = null;
                    }
                });

        mDialog = mAlertDialog.create();
        mDialog.show();
    }

    /**
     * Open modal terms Add Photos
     *
     * @param context
     */
    public static void modalOpenTermsAddPhotos(final Context context) {
        // Uses a local builder with a themed context, so this dialog never enters the shared
        // fields and the close helpers cannot reach it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialogThemeLight));
        builder.setTitle(context.getString(R.string.photo_modal_title));
        builder.setMessage(context.getString(R.string.photo_modal_message));
        builder.setCancelable(true);
        builder.setPositiveButton(
                context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    // Left empty because an AlertDialog button dismisses its dialog after the
                    // listener returns.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });


        builder.show();
    }

    /**
     * Modal Open Edit Profile
     *
     * @param context
     */
    public static void modalOpenEditProfile(final Context context) {

        // Shows only once: preference 0 means not yet shown, and it is set to 1 before the dialog
        // is built, so later calls do nothing even if showing fails.
        if (SharedPreferencesCustom.getPreferenceModalEditProfile(context) == 0) {
            SharedPreferencesCustom.setPreferenceModalEditProfile(context, 1);

            mView = LayoutInflater.from(context).inflate(R.layout.modal_edit_profile, null);

            TextView title = mView.findViewById(R.id.modal_edit_title);
            TextView message = mView.findViewById(R.id.modal_edit_subtitle);
            Button button = mView.findViewById(R.id.modal_edit_button);

            title.setGravity(Gravity.CENTER_HORIZONTAL);
            message.setGravity(Gravity.CENTER_HORIZONTAL);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyProfileActivity.class);
                    context.startActivity(intent);
                    mDialog.dismiss();
                }
            });

            mAlertDialog = new AlertDialog.Builder(context, R.style.ModalThemeDialogPlansCredit);
            mAlertDialog.setView(mView);
            mAlertDialog.setCancelable(true);


            mDialog = mAlertDialog.create();
            mDialog.show();
        }
    }


    /**
     * Return date in specified format.
     *
     * @param stringDate Date in string format to parse in format yyyy-MM-dd HH:mm:ss
     * @param date       Value returned when stringDate is yesterday
     * @return Date in output format.
     */
    public static String getDateHours(String stringDate, String date) {

        try {

            //current date
            Date currentDate = Calendar.getInstance().getTime();

            // Today's and yesterday's day strings are compared with the date part of the input to
            // pick the output form.
            SimpleDateFormat formatClock = new SimpleDateFormat("yyyy-MM-dd");
            String clockDate = formatClock.format(currentDate);

            SimpleDateFormat formatClockY = new SimpleDateFormat("yyyy-MM-dd");
            String clockDateY = formatClockY.format(addDays(currentDate, -1));

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Throws ParseException when the input does not match yyyy-MM-dd HH:mm:ss, and the
            // catch below then returns null.
            Date d = format.parse(stringDate);

            long secs = (currentDate.getTime() - d.getTime()) / 1000;
            long mins = (currentDate.getTime() - d.getTime()) / 60000;
            long hours = (currentDate.getTime() - d.getTime()) / 3600000;
            long days = (currentDate.getTime() - d.getTime()) / 86400000;
            long months = (currentDate.getTime() - d.getTime()) / 86400000 / 30;
            long years = ((currentDate.getTime() - d.getTime()) / 86400000 / 30) / 12;

            // HOJE
            if (clockDate.equals(stringDate.split(" ")[0])) {
                String[] separated = stringDate.split(" ");
                Date d1 = new SimpleDateFormat("HH:mm").parse(separated[1]);
                SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
                date = outputFormat.format(d1);
            } else {
                // ONTEM keeps the given value
                if (!clockDateY.equals(stringDate.split(" ")[0])) {
                    // OUTROS DIAS
                    Date d1 = new SimpleDateFormat("yy-MM-dd").parse(stringDate);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yy");
                    date = outputFormat.format(d1);
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Calendar carries the change across month and year boundaries; a negative count moves
     * backwards, as getDateHours does with -1 to get yesterday.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * IsMatch
     *
     * @param context
     */
    public static void modalIsMatch(final Context context,
                                    Activity activity,
                                    final Users M,
                                    Users W,
                                    Contacts contact) {

        // The activity must be non-null here, unlike in modalOpenPlansMessage, which checks for
        // null first.
        if (activity.isFinishing()) return;

        View view = LayoutInflater.from(context).inflate(R.layout.modal_is_match, null);

        TextView title = view.findViewById(R.id.modal_match_title);
        ImageView imageM = view.findViewById(R.id.modal_match_image_men);
        ImageView imageW = view.findViewById(R.id.modal_match_image_women);
        Button message = view.findViewById(R.id.modal_match_button);
        Button close = view.findViewById(R.id.modal_match_button_close);

        title.setGravity(Gravity.CENTER_HORIZONTAL);
        if (M.getUserName() != null) {
            String name = M.getUserName().substring(0, 1).toUpperCase() + M.getUserName().substring(1);
            title.setText(name + " " + context.getString(R.string.modal_is_match_message));
        }
        if (M.getUserThumb() != null) {
            Glide.with(context)
                    .load(M.getUserThumb())
                    .into(imageM);
        }

        if (W.getUserThumb() != null) {
            Glide.with(context)
                    .load(W.getUserThumb())
                    .into(imageW);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ModalThemeDialogPlansCredit);

        builder.setView(view);
        builder.setCancelable(true);

        // Every way of closing the dialog, whether back, outside touch or either button, finishes
        // the host activity through this listener.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

        // The listeners are attached after create because they capture the local dialog variable.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the conversation with the stored user as sender and M as recipient;
                // contact must be non-null when the button is clicked.
                Intent intent = new Intent(activity, MessagereadActivity.class);
                intent.putExtra("messageDe", SharedPreferencesCustom.getPreferenceUserId(context));
                intent.putExtra("messagePara", M.getUserId());
                intent.putExtra("userName", M.getUserName());
                intent.putExtra("userThumb", M.getUserThumb());
                intent.putExtra("contactId", contact.getContactId());
                // Dismissing already finishes the activity through the dismiss listener, and the
                // new screen is still started from it afterwards.
                dialog.dismiss();
                activity.startActivity(intent);
                activity.finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        // Runs as soon as the dialog is shown, whatever the user does next.
        PresenterNotification.getInstance(activity).getNotificationBottomBarFirebaseMessage();
    }


    /**
     * Returns the default display's width and height in pixels as read from DisplayMetrics; any
     * exception yields a Point of (0, 0).
     */
    public static Point getDisplaySize(final WindowManager windowManager) {

        try {
            if (Build.VERSION.SDK_INT > 16) {
                final Display display = windowManager.getDefaultDisplay();
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
            } else {
                final Display display = windowManager.getDefaultDisplay();
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Point(0, 0);
        }
    }

    /**
     * Uses the system density, so no context is needed, and truncates toward zero: at density
     * 2.75, 10 dp gives 27.5 and returns 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
