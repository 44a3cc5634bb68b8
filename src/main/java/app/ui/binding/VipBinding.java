/*
 * Inflates the VIP store layout and finds its toolbar, a pager with its circle indicator, a list,
 * the promo title, the subscribe button, the terms text, progress views, and an empty panel with a
 * reconnect button. Several fields are aliases of one view, so a change made through any alias
 * shows under the others.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;

import me.relex.circleindicator.CircleIndicator3;

/**
 * The VIP store's views, inflated from vip: the subscribe button is named continueButton,
 * purchaseButton and buttonSubscribe by its callers; the empty panel with the reconnect button
 * is also the loadingView that the reconnect click hides.
 */
public final class VipBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ViewPager2 pager;
    public final CircleIndicator3 indicator;
    public final RecyclerView vipRv;
    public final TextView promoTitle;
    public final LoadingButton continueButton, purchaseButton, buttonSubscribe;
    public final TextView termsPolicy;
    public final View progressView, emptyLayout, loadingView;
    public final Button reconnectButton;
    public final ProgressBar progressIndicator;

    private VipBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.vip_toolbar);
        pager = root.findViewById(R.id.vip_pager);
        indicator = root.findViewById(R.id.vip_indicator);
        vipRv = root.findViewById(R.id.vip_rv);
        promoTitle = root.findViewById(R.id.vip_promo_title);
        // All three names hold one LoadingButton, so disabling purchaseButton also disables
        // continueButton and buttonSubscribe.
        continueButton = purchaseButton = buttonSubscribe = root.findViewById(R.id.vip_continue);
        termsPolicy = root.findViewById(R.id.vip_terms_policy);
        // progressView and progressIndicator are found by different ids, so they are two views
        // that must be shown or hidden separately.
        progressView = root.findViewById(R.id.vip_progress_view);
        // One view under two names: hiding loadingView hides the whole empty panel, including the
        // reconnect button.
        emptyLayout = loadingView = root.findViewById(R.id.vip_empty);
        reconnectButton = root.findViewById(R.id.vip_reconnect);
        progressIndicator = root.findViewById(R.id.vip_progress_indicator);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static VipBinding inflate(LayoutInflater inflater) {
        return new VipBinding((LinearLayout) inflater.inflate(R.layout.vip, null, false));
    }
}
