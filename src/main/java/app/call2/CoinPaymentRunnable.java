/*
 * Adds store coins and a coin list to the fragment's coin payment adapter, then hides the coin
 * sheet's progress indicator. The work runs only when the enabled flag is set and the coin list is
 * non-null and non-empty. Otherwise nothing changes, and any progress indicator stays as it was.
 */
package app.call2;

import java.util.List;

import app.store.SmallStoreCoinAdapter;

import app.billing.purchase.CoinSheet;

public final class CoinPaymentRunnable implements Runnable {
    public final boolean enabled;
    public final List coinList;
    public final VideoCallTalkingFragment owner;
    public final List storeCoins;

    public CoinPaymentRunnable(boolean enabled, List list, VideoCallTalkingFragment videoCallTalkingFragment, List list2) {
        this.enabled = enabled;
        this.coinList = list;
        this.owner = videoCallTalkingFragment;
        this.storeCoins = list2;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        List coinList = this.coinList;
        VideoCallTalkingFragment owner = this.owner;
        List storeCoins = this.storeCoins;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        // This check comes before the guard below, so storeCoins must be non-null even when no
        // coins are added.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(storeCoins, "$storeCoin");
        if (enabled && (coinList != null && !coinList.isEmpty())) {
            SmallStoreCoinAdapter smallStoreCoinAdapter = owner.coinPaymentAdapter;
            // coinPaymentAdapter is a late-initialized field, so running before it is assigned
            // throws instead of adding coins.
            if (smallStoreCoinAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("coinPaymentAdapter");
                throw null;
            }
            smallStoreCoinAdapter.addCoins(storeCoins, coinList);
            // When there is no coin sheet, the coins are still added and there is just no progress
            // indicator to hide.
            CoinSheet coinSheet = owner.getCoinSheet();
            if (coinSheet != null) {
                coinSheet.setProgressVisible(false);
            }
        }
    }
}
