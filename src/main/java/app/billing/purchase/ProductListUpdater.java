/*
 * A single shared click listener whose handler only reads CoinActivity.INITIAL_VALUE into a local
 * variable.
 */
package app.billing.purchase;

import com.belnevel.common.model.StoreCoin;
import com.belnevel.common.model.StoreVip;
import com.belnevel.store.coin.view.CoinActivity;
import com.belnevel.store.vip.view.VipActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.store.StoreCoinListAdapter;
import app.ui.binding.VipBinding;
import app.vip3.VipAdapter;
import com.android.billingclient.api.ProductDetails;

public final class ProductListUpdater implements Runnable {
    /**
     * Chooses the branch in run: the coin constructor sets 0 and the VIP constructor sets 1, and
     * any value other than 0 takes the VIP branch.
     */
    public final int $r8$classId;
    /**
     * Holds a CoinActivity when the branch id is 0 and a VipActivity otherwise, and run casts it
     * to match.
     */
    public final Object activity;
    public final boolean isReady;
    public final List products;
    /**
     * Holds StoreCoin items for the coin branch and StoreVip items for the VIP branch.
     */
    public final List storeItems;

    public ProductListUpdater(CoinActivity coinActivity, boolean ready, List list, List list2) {
        this.$r8$classId = 0;
        this.activity = coinActivity;
        this.isReady = ready;
        this.products = list;
        this.storeItems = list2;
    }

    /**
     * The argument order differs from the coin constructor so the two overloads stay distinct even
     * though both take two lists.
     */
    public ProductListUpdater(boolean ready, List list, VipActivity vipActivity, List list2) {
        this.$r8$classId = 1;
        this.isReady = ready;
        this.products = list;
        this.activity = vipActivity;
        this.storeItems = list2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        List productList = this.products;
        Object callCountdownTimer = this.activity;
        boolean ready = this.isReady;
        switch (classId) {
            case 0:
                CoinActivity coinActivity = (CoinActivity) callCountdownTimer;
                List<StoreCoin> storeCoin = this.storeItems;
                // Each check throws if its argument is null, so a missing activity or coin list
                // stops run before anything changes.
                Intrinsics.checkNotNullParameter(coinActivity, "");
                Intrinsics.checkNotNullParameter(storeCoin, "$storeCoin");
                String TAG = coinActivity.getTag();
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                String message = "isReady: " + ready;
                Intrinsics.checkNotNullParameter(message, "message");
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                String productsMessage = "products: " + productList;
                Intrinsics.checkNotNullParameter(productsMessage, "message");
                // When billing is not ready, or the product list is null or empty, nothing is
                // touched and the loading state stays as it was.
                if (ready) {
                    boolean hasProducts = productList != null && !productList.isEmpty();
                    if (hasProducts) {
                        StoreCoinListAdapter storeCoinListAdapter = coinActivity.adapter;
                        if (storeCoinListAdapter != null) {
                            List<ProductDetails> products = productList;
                            Intrinsics.checkNotNullParameter(products, "products");
                            // A reload (after billing connects or a coin is taken) replaces the list.
                            storeCoinListAdapter.coins.clear();
                            int size = storeCoinListAdapter.coins.size();
                            // Each coin takes the first product whose productId equals its store
                            // id, or null if none matches, and is added to the list either way.
                            for (StoreCoin coin : storeCoin) {
                                ProductDetails details = null;
                                for (ProductDetails product : products) {
                                    if (Intrinsics.areEqual(product.productId, coin.getStoreCoinId())) {
                                        details = product;
                                        break;
                                    }
                                }
                                coin.setProductDetails(details);
                                // For a coin with no promotion, the compared id is null, so an
                                // offer is found only for a product whose own id is null.
                                ProductDetails offer = null;
                                for (ProductDetails product : products) {
                                    String productId = product.productId;
                                    StoreCoin promotion = coin.getStoreCoinItemPromotion();
                                    if (Intrinsics.areEqual(productId, promotion != null ? promotion.getStoreCoinId() : null)) {
                                        offer = product;
                                        break;
                                    }
                                }
                                coin.setProductDetailsOffer(offer);
                                storeCoinListAdapter.coins.add(coin);
                            }
                            // A full refresh is used because the whole list was rebuilt rather
                            // than edited in place.
                            storeCoinListAdapter.notifyDataSetChanged();
                            coinActivity.setLoading(false);
                        } else {
                            // A null adapter ends in an exception instead of skipping the update.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                return;
            default:
                VipActivity vipActivity = (VipActivity) callCountdownTimer;
                List<StoreVip> storeVips = this.storeItems;
                Intrinsics.checkNotNullParameter(vipActivity, "");
                Intrinsics.checkNotNullParameter(storeVips, "$storeVips");
                if (ready) {
                    boolean hasVipProducts = productList != null && !productList.isEmpty();
                    if (hasVipProducts) {
                        VipAdapter vipAdapter = vipActivity.adapterProduct;
                        if (vipAdapter != null) {
                            List<ProductDetails> vipProducts = productList;
                            Intrinsics.checkNotNullParameter(vipProducts, "products");
                            // Only min(oldSize, plan count) items are removed, each from position
                            // 0. For example, 5 old items and 3 plans remove 3 and leave 2, while
                            // 2 old items and 3 plans remove both.
                            int oldSize = vipAdapter.items.size();
                            // Drops as many leading items as there are new plans
                            for (int index = 0; index < oldSize; index++) {
                                if (index < storeVips.size()) {
                                    vipAdapter.items.remove(0);
                                    vipAdapter.notifyItemRemoved(0);
                                }
                            }
                            // New plans are appended after any surviving items. With 2 survivors
                            // and 3 plans, the inserted range starts at 2 and has 3 items.
                            int insertStart = vipAdapter.items.size();
                            for (StoreVip storeVip : storeVips) {
                                ProductDetails details = null;
                                for (ProductDetails product : vipProducts) {
                                    if (Intrinsics.areEqual(product.productId, storeVip.getStoreVipId())) {
                                        details = product;
                                        break;
                                    }
                                }
                                // Each plan takes the first product whose productId equals its VIP
                                // id, or null if none matches, and is added either way.
                                storeVip.setProductDetails(details);
                                vipAdapter.items.add(storeVip);
                            }
                            vipAdapter.notifyItemRangeInserted(insertStart, vipAdapter.items.size() - insertStart);
                            // Reads the adapter field again, and a null value here also ends in an
                            // exception.
                            VipAdapter selectionAdapter = vipActivity.adapterProduct;
                            if (selectionAdapter != null) {
                                // The purchase button is enabled only when the current selection
                                // has product details, and is otherwise left unchanged.
                                if (selectionAdapter.getSelectedDetails() != null) {
                                    VipBinding vipBinding = vipActivity.binding;
                                    if (vipBinding != null) {
                                        vipBinding.purchaseButton.setEnabled(true);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                // The VIP view is hidden and loading ends only after the list has
                                // been refilled.
                                vipActivity.setVipVisible(false);
                                vipActivity.setLoading(false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapterProduct");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapterProduct");
                            throw null;
                        }
                    }
                }
                return;
        }
    }
}
