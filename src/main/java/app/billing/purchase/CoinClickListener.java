package app.billing.purchase;

import android.view.View;

import com.belnevel.store.coin.view.CoinActivity;

public final class CoinClickListener implements View.OnClickListener {
    public static final CoinClickListener INSTANCE = new CoinClickListener();

    @Override
    public final void onClick(View view) {
        int value = CoinActivity.INITIAL_VALUE;
    }
}
