/*
 * Extension functions on Activity for recurring screen chores: launching the video call screen
 * with its extras, building alert dialogs and bottom sheets, swapping fragments, window and status
 * bar setup, hiding the keyboard, opening links, and small text and toast helpers. The functions
 * share no state. The dialog builders hand the caller's callback to a listener object for each
 * button. The sheet builders return their dialog unshown, so the caller decides when to show it.
 */
@file:JvmName("ActivityUiKt")

package app.dialog2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belnevel.R
import ui2.GiftAdapter
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import ui.listener.ActionClickListener
import com.belnevel.video.call.view.VideoCallActivity

import java.util.Locale

/**
 * Starts VideoCallActivity with each argument under its own key_video_call_ extra, plus a fixed
 * invitation marker. The Intent is built from context but started from this Activity. Nullable
 * values such as user, coin, call and story are put as they are, so those extras may hold null.
 */
fun Activity.startVideoCall(
    context: Activity,
    user: User?,
    callConfig: CallConfig,
    agoraIo: AgoraIo,
    historic: Historic,
    coin: Coin?,
    call: Call?,
    story: Story?
) {
    with(Intent(context, VideoCallActivity::class.java)) {
        putExtra("key_video_call_invitation_received", "call_invitation")
        putExtra("key_video_call_user", user)
        putExtra("key_video_call_call_config", callConfig)
        putExtra("key_video_call_agora_io", agoraIo)
        putExtra("key_video_call_historic", historic)
        putExtra("key_video_call_coin", coin)
        putExtra("key_video_call_call", call)
        putExtra("key_video_call_story", story)
        startActivity(this)
    }
}

/**
 * Shows a non-cancelable alert, so the user must pick OK or Cancel, and each button wraps the same
 * callback in its own listener class. The buttons are recoloured only after show(), because
 * AlertDialog creates them at that point and getButton returns null before then.
 */
fun Activity.showNoInternetDialog(callback: (Boolean, Boolean) -> Unit) {
    val dialog = AlertDialog.Builder(this)
    dialog.setTitle(this@showNoInternetDialog.getString(R.string.no_internet_connection))
    dialog.setMessage(this@showNoInternetDialog.getString(R.string.an_internet_connection_is_required_for_this_app_to_work_properly_Please_connect_to_the_network_and_try_again))
    dialog.setPositiveButton(this@showNoInternetDialog.getString(android.R.string.ok), ConfirmClickListener(callback))
    dialog.setNegativeButton(this@showNoInternetDialog.getString(R.string.cancel), RefuseClickListener(callback))
    dialog.setCancelable(false)
    val alertDialog = dialog.create()
    alertDialog?.show()
    alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.colorPrimary))
    alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.colorPrimary))
}

/**
 * The negative button exists only when negativeButton is non-null. Passing null gives a
 * single-button dialog, and the negative recolouring below is skipped to match.
 */
fun Activity.showConfirmDialog(
    title: String,
    message: String,
    cancelable: Boolean,
    positiveButton: String?,
    negativeButton: String?,
    callback: (Boolean, Boolean) -> Unit
) {

    val dialog = AlertDialog.Builder(this)
    dialog.setTitle(title)
    dialog.setMessage(message)
    dialog.setPositiveButton(positiveButton, AcceptClickListener(callback))

    if (negativeButton != null) {
        dialog.setNegativeButton(negativeButton, CancelClickListener(callback))
    }

    dialog.setCancelable(cancelable)

    val alertDialog = dialog.create()
    alertDialog?.show()

    if (negativeButton != null) {
        alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.colorPrimary))
    }

    alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(this.applicationContext, R.color.colorPrimary))
}

/**
 * Builds sign-in options that ask for the email address on top of the default sign-in, then passes
 * them with the application context to f9.a_2 and calls d on the result.
 */
fun Activity.revokeGoogleAccess() {
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .build()
    f9.a_2(this.applicationContext, gso).d()
}

/**
 * When nothing has focus, a throwaway View is created so the call still has a view to take the
 * window token from.
 */
fun Activity.hideKeyboard() {
    val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    var view: View? = this.currentFocus
    if (view == null) view = View(this)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Hands the URL to whatever app handles ACTION_VIEW; if none does, startActivity throws
 * ActivityNotFoundException.
 */
fun Activity.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
    })
}

/**
 * With an empty container the fragment is added and never put on the back stack, whatever
 * addToBackStack says. Otherwise it replaces the current fragment and is pushed only when
 * addToBackStack is exactly true, so null behaves like false. The tag is the fragment's simple
 * class name.
 */
fun AppCompatActivity.replaceFragment(layoutId: Int, fragment: Fragment, addToBackStack: Boolean? = true) {
    if (supportFragmentManager.findFragmentById(layoutId) == null) {
        supportFragmentManager.beginTransaction().apply {
            add(layoutId, fragment, fragment.javaClass.simpleName)
            commit()
        }
    } else {
        supportFragmentManager.beginTransaction().apply {
            replace(layoutId, fragment, fragment.javaClass.simpleName)
            if (addToBackStack == true) this.addToBackStack(null) else null
            commit()
        }
    }
}

/**
 * Builds the gift sheet without showing it, with gifts scrolling sideways in a two-row grid. The
 * balance shows the _0 string for 0 or null and the number otherwise, so 25 shows "25". The
 * payment button gets onClick with code 1.
 */
fun Activity.createPresentSheet(adapter: GiftAdapter, coins: Int?, onClick: (value: Boolean) -> Unit): BottomSheetDialog {
    val dialog = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
    dialog.setContentView(R.layout.sheet_dialog_present)

    val sheetDialogPresentRv = dialog.findViewById<RecyclerView>(R.id.sheet_dialog_present_rv)
    val sheetDialogPresentTxtValue = dialog.findViewById<TextView>(R.id.sheet_dialog_present_txt_value)
    val sheetDialogPresentBtnPayment = dialog.findViewById<Button>(R.id.sheet_dialog_present_btn_payment)

    sheetDialogPresentRv?.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
    sheetDialogPresentRv?.setHasFixedSize(true)
    sheetDialogPresentRv?.adapter = adapter

    when (coins) {
        0, null -> sheetDialogPresentTxtValue?.text = this.getString(R.string._0)
        else -> sheetDialogPresentTxtValue?.text = coins.toString()
    }

    sheetDialogPresentBtnPayment?.setOnClickListener(ActionClickListener(onClick, 1))

    return dialog
}

/**
 * Builds the report sheet without showing it. Each row gets the ripple background and its own
 * listener class, all given the same callback, the dialog and type 0. For ModeClickListener, type
 * 0 calls back with sexo and cancel true, the other flags false, and a function that cancels the
 * sheet.
 */
fun Activity.createComplaintSheet(onComplaintAction: (spam: Boolean, abuse: Boolean, dontLike: Boolean, nudity: Boolean, violence: Boolean, sexo: Boolean, underAge: Boolean, cancel: Boolean, continued: () -> Unit) -> Unit): BottomSheetDialog {
    val dialog = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
    dialog.setContentView(R.layout.sheet_dialog_complaint)

    val sheetDialogComplaintTitleSpam = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_spam)
    val sheetDialogComplaintTitleAbuse = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_abuse)
    val sheetDialogComplaintTitleDontLike = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_dont_like)
    val sheetDialogComplaintTitleNudity = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_nudity)
    val sheetDialogComplaintTitleViolence = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_violence)
    val sheetDialogComplaintTitleSexo = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_sexo)
    val sheetDialogComplaintTitleUnderAge = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_under_age)
    val sheetDialogComplaintTitleCancel = dialog.findViewById<View>(R.id.sheet_dialog_complaint_title_cancel)

    val outValue = TypedValue()
    // With resolveRefs true the attribute resolves to a drawable resource id, which all eight rows
    // reuse.
    this.baseContext.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    sheetDialogComplaintTitleSpam?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleAbuse?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleDontLike?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleNudity?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleViolence?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleSexo?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleUnderAge?.setBackgroundResource(outValue.resourceId)
    sheetDialogComplaintTitleCancel?.setBackgroundResource(outValue.resourceId)

    sheetDialogComplaintTitleSpam?.setOnClickListener(MultiActionClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleAbuse?.setOnClickListener(VisitActionClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleDontLike?.setOnClickListener(UploadActionClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleNudity?.setOnClickListener(DispatchClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleViolence?.setOnClickListener(PickerActionClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleSexo?.setOnClickListener(ModeClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleUnderAge?.setOnClickListener(DialogActionClickListener(onComplaintAction, dialog, 0))
    sheetDialogComplaintTitleCancel?.setOnClickListener(ActionClickListener2(onComplaintAction, dialog, 0))

    return dialog
}

/**
 * FLAG_SECURE makes the system treat the window as secure, blocking screenshots and display on
 * non-secure screens.
 */
fun Activity.setSecureWindow() {
    this.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}

/**
 * Acts only on API 30 and up, where insetsController exists. On older versions, or when night mode
 * is undefined, the status bar is left untouched. In light mode the light-status-bar appearance
 * gives dark icons on the gray bar.
 */
fun Activity.applyStatusBarTheme() {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> when (this.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> {
                /**
                 * If the user has the dark mode enabled on the device.
                 */
                this.window.statusBarColor = ContextCompat.getColor(this, R.color.black)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                /**
                 * If the device's dark mode is disabled, apply the light theme
                 */
                this.window.insetsController?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                this.window.statusBarColor = ContextCompat.getColor(this, R.color.gray)
            }
        }
        else -> Unit
    }
}

fun Activity.stopRefreshing(swipeRefreshLayout: SwipeRefreshLayout) {
}

/**
 * Upper-cases only the first character, using the default locale, and keeps the rest, so "hello
 * world" becomes "Hello world". The empty check keeps substring from failing on "".
 */
fun Activity.capitalize(text: String): String {
    if (text.isEmpty()) return text
    return text.substring(startIndex = 0, endIndex = 1).uppercase(Locale.getDefault()) + text.substring(startIndex = 1)
}

/**
 * duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
fun Activity.showToast(message: String, duration: Int) {
    Toast.makeText(this, message, duration).show()
}
