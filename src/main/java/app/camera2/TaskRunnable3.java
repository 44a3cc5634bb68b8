/*
 * Deferred task whose constructor fixes the kind: 0 for a torch change and 1 for a coin-offer
 * purchase. For the torch, an inactive controller publishes 0 and fails the given future. An
 * active one records and applies the requested state, publishes it, fails any earlier pending
 * future, and stores the new one, which TorchController's capture listener completes later. For
 * the purchase, nothing happens unless the flag is true and the fragment has a dialog.
 */
package app.camera2;

import com.belnevel.common.model.StoreCoinOffer;

import futures.FutureAdapter;
import app.core.CameraOperations;
import app.dialog.CoinOfferDialog;
import kotlin.jvm.internal.Intrinsics;
import app.videochat.CoinOfferPurchaseHandler;
import app.videochat.TeldaTorSearchFragment;

public final class TaskRunnable3 implements Runnable {
    /**
     * Set only by the constructors: 0 for the TorchController one and 1 for the fragment one.
     */
    public final int kind;

    /**
     * For kind 0 this is the requested torch state. For kind 1 the purchase only runs when it is
     * true.
     */
    public final boolean flag;

    public final Object first;

    public final Object second;

    public TaskRunnable3(TorchController first, FutureAdapter.Completer second, boolean flag) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public TaskRunnable3(boolean flag, TeldaTorSearchFragment first, StoreCoinOffer second) {
        this.kind = 1;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean enable = this.flag;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (this.kind) {
            case 0:
                TorchController torchController = (TorchController) obj;
                FutureAdapter.Completer enableFuture = (FutureAdapter.Completer) obj2;
                // Converts the request into the 1/0 value published to the torch LiveData.
                int torchValue = enable ? 1 : 0;
                if (!torchController.active) {
                    torchController.setLiveValue(torchController.torchState, 0);
                    // The torch state is reset to 0 before the caller's future fails, so observers
                    // never see a torch that was not applied.
                    enableFuture.setException(new CameraOperations.OperationCanceledException("Camera is not active."));
                    return;
                }
                torchController.torchOn = torchValue != 0;
                torchController.camera.enableTorch(torchValue != 0);
                torchController.setLiveValue(torchController.torchState, torchValue);
                FutureAdapter.Completer<Void> pending = torchController.pendingEnable;
                // Only one enable request can be pending. The earlier one fails with
                // OperationCanceledException when a newer request replaces it.
                if (pending != null) {
                    pending.setException(new CameraOperations.OperationCanceledException("There is a new enableTorch being set"));
                }
                // The stored future stays open until a capture result shows a flash mode matching
                // torchOn.
                torchController.pendingEnable = enableFuture;
                return;
            default:
                TeldaTorSearchFragment teldaTorSearchFragment = (TeldaTorSearchFragment) obj;
                StoreCoinOffer storeCoinOffers = (StoreCoinOffer) obj2;
                Intrinsics.checkNotNullParameter(teldaTorSearchFragment, "this$0");
                if (enable) {
                    CoinOfferDialog coinOfferDialog = teldaTorSearchFragment.searchSession;
                    if (coinOfferDialog != null) {
                        // The purchase runs only when the fragment's dialog is present, with a
                        // handler built from the same fragment and offer.
                        coinOfferDialog.purchase(storeCoinOffers, new CoinOfferPurchaseHandler(teldaTorSearchFragment, storeCoinOffers));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
