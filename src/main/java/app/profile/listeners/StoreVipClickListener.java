/*
 * Handles two click actions chosen by kind: starting a call from the story profile screen, and
 * selecting a VIP store item in a list. For a store item it restyles the clicked row, tells the
 * holder about the selection, moves the adapter's selected position, and then reports the item
 * with its product details. onClick casts owner, payload and extra according to kind.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.vip3.VipAdapter;
import app.permission.AudioCameraPermissionHelper;

import com.belnevel.R;
import com.belnevel.common.model.StoreVip;
import com.belnevel.profile.profile.view.ProfileViewStoryActivity;

public final class StoreVipClickListener implements View.OnClickListener {
    // Selects which click action runs and how owner, payload and extra are read.
    public final int kind;
    /**
     * For kind 0 this is a ProfileViewStoryActivity, and for any other kind a VipViewHolder.
     */
    public final Object owner;
    /**
     * For kind 0 this is a user id String, and for any other kind a StoreVip.
     */
    public final Object payload;
    /**
     * For kind 0 this is a type String, and for any other kind a VipAdapter.
     */
    public final Object extra;

    public StoreVipClickListener(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ProfileViewStoryActivity activity = (ProfileViewStoryActivity) owner;
                String userId = (String) payload;
                String type = (String) extra;
                int i = ProfileViewStoryActivity.FIRST_EVENT_FLAG;
                AudioCameraPermissionHelper audioCameraPermissionHelper = activity.permissionCameraAudio;
                // Permissions are requested first, with the connection state, even if userId is
                // null. startCall needs both a true result and a non-null userId.
                if (audioCameraPermissionHelper.requestPermissions(activity.getPresenter().isConnected()) && userId != null) {
                    activity.getPresenter().startCall(userId, type);
                }
                return;
            }
            default: {
                VipAdapter.VipViewHolder holder = (VipAdapter.VipViewHolder) owner;
                StoreVip storeVip = (StoreVip) payload;
                VipAdapter adapter = (VipAdapter) extra;
                // A null headline hides the view with INVISIBLE, which keeps the headline's space
                // in the layout.
                if (storeVip.getStoreVipHeadline() != null) {
                    View view2 = holder.headline;
                    view2.setVisibility(View.VISIBLE);
                    TextView textView = holder.headline;
                    textView.setText(storeVip.getStoreVipHeadline());
                } else {
                    View view3 = holder.headline;
                    view3.setVisibility(View.INVISIBLE);
                }
                View view4 = holder.buttonPrice;
                // The clicked row's price button is tinted red with white text, using the item
                // view's context, before the previously selected row is refreshed below.
                view4.setBackgroundTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.red));
                TextView textView2 = holder.buttonPrice;
                textView2.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                holder.notifySelection(storeVip);
                // Only a click on an item other than the selected one passes the old
                // selectedPosition to notifyItemChanged and moves selectedPosition. Clicking the selected item
                // again skips this.
                if (adapter.getSelectedPosition() != holder.getAdapterPosition()) {
                    adapter.notifyItemChanged(adapter.getSelectedPosition());
                    adapter.setSelectedPosition(holder.getAdapterPosition());
                }
                // The callback runs on every click, including a repeat click on the item that is
                // already selected.
                adapter.getOnItemClick().invoke(storeVip, storeVip.getProductDetails());
                return;
            }
        }
    }
}
