/*
 * Routes a click to one of nine handlers, chosen by an action code fixed at construction, and runs
 * it against an untyped target. Each case casts the target to its expected class, so the code and
 * the target must match or a ClassCastException follows. Dialog cases either report an answer
 * through onResponse and dismiss, or cancel the dialog outright. Other cases build and show a
 * location-editing bottom sheet, open the VIP store, delete the account through the presenter,
 * start billing for the selected VIP product, or open the coin store from the default branch.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.settings.view.SettingsDeleteAccountActivity;
import com.belnevel.store.vip.view.VipActivity;

import app.dialog2.DispatchClickListener;
import app.profile.listeners.ProfileEditInputEnabler;
import app.profile.listeners.ProfileFragment;
import app.vip2.VipBillingManager;
import app.vip3.VipAdapter;
import app.ui.binding.VipBinding;
import com.android.billingclient.api.ProductDetails;
import kotlin.jvm.functions.Function1;
import gender.filter.TeldaTorFragment;
import kotlin.jvm.internal.Intrinsics;
import settings.DeleteAccountPresenter;
import watcher.TextWatcherAdapter;

public final class SheetClickListener implements View.OnClickListener {

    /**
     * Cast in onClick to the class required by the case that action selects.
     */
    public final Object target;

    /**
     * Values outside 0 to 7 fall to the default branch.
     */
    public final int action;

    public SheetClickListener(Object target,int action) {
        this.target = target;
        this.action = action;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                UserVerificationFailureDialog warningDialog = (UserVerificationFailureDialog) target;
                Intrinsics.checkNotNullParameter(warningDialog, "this$0");
                Function1 warningListener = warningDialog.getOnResponse();
                if (warningListener == null) {
                    // A missing callback throws before invoke or dismissal happen.
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                }
                // The callback runs first, then the dialog is closed if one is attached.
                warningListener.invoke(UserVerificationFailureDialog.Response.CONTINUE);
                Dialog warningModal = warningDialog.getDialog();
                if (warningModal != null) {
                    warningModal.dismiss();
                }
                break;
            case 1:
                CoinOfferDialog coinOfferDialog = (CoinOfferDialog) target;
                Intrinsics.checkNotNullParameter(coinOfferDialog, "this$0");
                Dialog offerDialog = coinOfferDialog.getDialog();
                if (offerDialog != null) {
                    // cancel is used instead of dismiss, so the dialog's cancel listener, if one
                    // is set, runs as well; no response callback is invoked here.
                    offerDialog.cancel();
                }
                break;

            case 2:
                UserVerificationFailureDialog dialog = (UserVerificationFailureDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                // Same CONTINUE-then-dismiss order as case 0, with no uninitialized-property check
                // before invoke.
                dialog.getOnResponse().invoke(UserVerificationFailureDialog.Response.CONTINUE);
                Dialog d = dialog.getDialog();
                if (d != null) {
                    d.dismiss();
                }
                break;
            case 3:
                VipInteractionDialog vPDIA = (VipInteractionDialog) target;
                Intrinsics.checkNotNullParameter(vPDIA, "this$0");
                // Reports CLOSE, then dismisses the dialog if one is attached.
                vPDIA.getOnResponse().invoke(VipInteractionDialog.Action.CLOSE);
                Dialog d2 = vPDIA.getDialog();
                if (d2 != null) {
                    d2.dismiss();
                }
                break;


            case 4:
                ProfileEditActivity eDIt = (ProfileEditActivity) target;
                Intrinsics.checkNotNullParameter(eDIt, "this$0");

                // A new sheet is created on each click and replaces any earlier sheet stored on
                // the activity.
                eDIt.previousLocationSheet = new BottomSheetDialog(eDIt, R.style.Theme_Livepapo_BottomSheetDialogThemeDark);
                eDIt.previousLocationSheet.setContentView(R.layout.sheet_dialog_edit_location);
                // Both lookups give null when the layout lacks the view; later steps check each
                // result for null.
                TextInputEditText textEdit = eDIt.previousLocationSheet != null ? (TextInputEditText) eDIt.previousLocationSheet.findViewById(R.id.sheet_dialog_location_text_edit) : null;
                eDIt.previousLocationSheetButton = eDIt.previousLocationSheet != null ? (LoadingButton) eDIt.previousLocationSheet.findViewById(R.id.sheet_dialog_location_btn_enter) : null;

                if (textEdit != null) {
                    textEdit.requestFocus();
                }
                if (textEdit != null) {
                    // The input starts empty; each change is passed to ProfileEditInputEnabler
                    // along with the activity and the input.
                    textEdit.addTextChangedListener(new TextWatcherAdapter(new ProfileEditInputEnabler(eDIt, textEdit)));
                }

                LoadingButton btn_edit = eDIt.previousLocationSheetButton;
                if (btn_edit != null) {
                    // Enter clicks are handled by DispatchClickListener with action 2, carrying
                    // the same input reference, which may be null.
                    btn_edit.setOnClickListener(new DispatchClickListener(eDIt,textEdit,2));
                }

                // The sheet is shown last, once its listeners are attached.
                Dialog dialog3 = eDIt.previousLocationSheet;
                if (dialog3 != null) {
                    dialog3.show();
                }
                break;

            case 5:
                ProfileFragment pFragment = (ProfileFragment) target;
                Intrinsics.checkNotNullParameter(pFragment, "this$0");
                // requireContext throws IllegalStateException if the fragment is not attached.
                Intent intent = new Intent(pFragment.requireContext(), VipActivity.class);
                pFragment.startActivity(intent);
                break;

            case 6:
                SettingsDeleteAccountActivity sDeleAct = (SettingsDeleteAccountActivity) target;
                Intrinsics.checkNotNullParameter(sDeleAct, "this$0");

                DeleteAccountPresenter presenter = sDeleAct.presenter;
                // Deletion runs only when the presenter is set; otherwise the
                // uninitialized-property exception is thrown instead.
                if (presenter != null) {
                    presenter.deleteAccount();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                break;

            case 7:
                VipActivity vActivity = (VipActivity) target;
                Intrinsics.checkNotNullParameter(vActivity, "this$0");

                // The product adapter must be set before the selection is checked; with no
                // selected product the click does nothing.
                VipAdapter adapter = vActivity.adapterProduct;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapterProduct");
                }
                // 1) Verificar se há algum produto selecionado
                if (adapter.getSelectedDetails() != null) {
                    // 2) Habilita o botão e exibe indicador de carregamento
                    VipBinding binding = vActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                    // The binding is read twice, and each read must be non-null; the button is
                    // enabled and put into loading before billing starts.
                    binding.purchaseButton.setEnabled(true);
                    VipBinding loadingBinding = vActivity.binding;
                    if (loadingBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                    loadingBinding.purchaseButton.setLoading(true);

                    // 3) Disparar a cobrança pelo gerenciador de billing
                    VipBillingManager billingManager = vActivity.billingManager;
                    // Without a billing manager no flow is launched, and the button stays in the
                    // loading state set above.
                    if (billingManager != null) {
                        VipAdapter selectedAdapter = vActivity.adapterProduct;
                        if (selectedAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapterProduct");
                        }
                        ProductDetails selectedProduct = selectedAdapter.getSelectedDetails();
                        // The selection is read again from the adapter and must still be non-null,
                        // or NullPointerException is thrown.
                        Intrinsics.checkNotNull(selectedProduct);
                        billingManager.launchBillingFlow(selectedProduct);
                    }
                }
                break;
            default:
                TeldaTorFragment fragment = (TeldaTorFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reached for any code other than 0 to 7.
                fragment.openCoinStore();
                break;
        }
    }
}
