/*
 * Shows a mixed list of native ads, ad setup placeholders and users in a RecyclerView. The class
 * of each entry in items picks its view type. The type then picks both the inflated layout and the
 * binding branch. An entry of any other class gets type -1, and onCreateViewHolder throws for it.
 * Binding looks up views by id on every call, then either fills the ad views and registers them
 * with the NativeAdView, or fills a user row and sets its click listener. The optional listener
 * decides whether recycled images are cleared, and it receives the ad close views once they are
 * bound.
 */
package app.ui.matchlist

import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.ActionClickListener2
import com.bumptech.glide.load.DecodeFormat
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.belnevel.R
import com.belnevel.common.model.AdSetup
import com.belnevel.common.model.User
import tools.ImageLoader
import tools.LogUtils
import utils.LocationFormatter

/**
 * Adapter used to show a list of users and native ads.
 */
class MatchListAdapter(val onUserSelected: (String?, String?, String?, Int, String?, Boolean, Boolean) -> Unit) :
    RecyclerView.Adapter<MatchListAdapter.ItemViewHolder>() {

    /**
     * When null, ad-bound notifications are skipped and onViewRecycled clears no images.
     */
    var listener: AdCallbacks? = null

    /**
     * The class name, used as the log tag in getItems.
     */
    val TAG = MatchListAdapter::class.java.simpleName
    /**
     * Exposed to Java as a plain field. Assigning a new list does not notify the adapter by
     * itself.
     */
    @JvmField
    var items: List<Any> = emptyList()
    var selectedIds = ArrayList<Any>()
    /**
     * These view type codes must differ from each other and from -1, which getItemViewType returns
     * for an unknown entry.
     */
    val viewTypeAd: Int = 1
    val viewTypeAdSetup: Int = 2
    val viewTypeUser: Int = 3

    /**
     * An entry that is none of the three types returns -1. For example, a String at position 0
     * yields -1.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AdSetup -> viewTypeAdSetup
        is NativeAd -> viewTypeAd
        is User -> viewTypeUser
        else -> -1
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The type is worked out again from the current item, not read from the holder.
        val viewType = getItemViewType(position)

        if (viewType == viewTypeAd) {
            val nativeAd = items[position] as NativeAd
            val adView = holder.itemView.findViewById<NativeAdView>(R.id.ad_native_view)
            val adIcon = adView.findViewById<ImageView>(R.id.ad_native_dialog_icon)
            val adMedia = adView.findViewById<MediaView>(R.id.ad_native_dialog_media)
            val adTitle = adView.findViewById<TextView>(R.id.ad_native_dialog_title)
            val adText = adView.findViewById<TextView>(R.id.ad_native_dialog_subtitle)
            val adCta = adView.findViewById<Button>(R.id.ad_native_dialog_button)
            val closeAd = adView.findViewById<ImageView>(R.id.ad_native_img_close)
            val txtCloseAd = adView.findViewById<TextView>(R.id.ad_native_txt_close_time)

            // Runs only when the ad has an icon. The drawable is set directly, loaded again
            // through Glide into the same view, and adIcon is registered as the icon view.
            nativeAd.icon?.let { icon ->
                adIcon.setImageDrawable(icon.drawable)

                ImageLoader.glide(holder.itemView.context)
                    .asDrawable()
                    .load(icon.drawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(adIcon)

                adView.iconView = adIcon
            }

            // If the icon or its drawable is null, the first image's drawable fills the icon slot
            // when there is one. adIcon is not registered as the icon view in that case.
            if (nativeAd.images.size > 0) {
                val iconDrawable = nativeAd.images.first()?.drawable

                if (nativeAd.icon?.drawable == null && iconDrawable != null) {
                    ImageLoader.glide(holder.itemView.context)
                        .asDrawable()
                        .load(iconDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(adIcon)
                }
            }

            adTitle.text = nativeAd.d()
            adView.headlineView = adTitle
            adCta.text = nativeAd.c()
            adView.callToActionView = adCta
            adText.text = nativeAd.b()
            adView.mediaView = adMedia
            // All asset views are assigned before the ad is attached to the NativeAdView.
            adView.setNativeAd(nativeAd)

            // The close image starts hidden and the close text visible. The listener receives both
            // views so it can change them later.
            closeAd.visibility = View.GONE
            txtCloseAd.visibility = View.VISIBLE

            listener?.onAdViewsBound(closeAd, txtCloseAd)
        } else if (viewType == viewTypeAdSetup) {
            // AdSetup rows show the ad_native_card_empty layout as inflated. This branch sets no
            // views.
            val adSetup = items[position] as AdSetup
        } else if (viewType == viewTypeUser) {
            val user = items[position] as User
            val imageThumb = holder.itemView.findViewById<ImageView>(R.id.item_match_img_thumb)
            val nameTv = holder.itemView.findViewById<TextView>(R.id.item_match_txt_name)
            val local = holder.itemView.findViewById<TextView>(R.id.item_match_txt_location)
            val ivVerified = holder.itemView.findViewById<ImageView>(R.id.item_match_img_check)
            val ivOnline = holder.itemView.findViewById<ImageView>(R.id.item_match_img_online)
            val likeView = holder.itemView.findViewById<ImageView>(R.id.item_match_img_like)
            val nopeView = holder.itemView.findViewById<ImageView>(R.id.item_match_img_nope)

            // Holders are reused, so both overlays are reset here and do not keep another row's
            // alpha.
            likeView.alpha = 0f
            nopeView.alpha = 0f

            ImageLoader.glide(holder.itemView.context)
                .load(user.userThumb)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .into(imageThumb)

            nameTv.text = holder.itemView.context.getString(R.string.name_and_age, user.userName, user.userAge)

            LocationFormatter.setLocationText(local, user.userCity, user.userState, user.userCountry)

            // Both branches set the visibility, so a reused holder never keeps a badge from an
            // earlier verified user.
            if (user.userVerified) {
                ivVerified.visibility = View.VISIBLE
                ivVerified.setImageResource(R.drawable.ic_verification)
            } else {
                ivVerified.visibility = View.GONE
            }

            if (user.userOnline) {
                ivOnline.setImageResource(R.drawable.ic_circle_1)
            } else {
                ivOnline.setImageResource(R.drawable.ic_shape_oval)
            }

            // A new listener is set on each bind and replaces the one from the holder's previous
            // row.
            holder.itemView.setOnClickListener(ActionClickListener2(this, user, 1))
        }
    }

    /**
     * Each layout is inflated with attachToRoot false. The RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (viewType) {
        viewTypeAdSetup -> ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ad_native_card_empty,
                parent,
                false
            )
        )
        viewTypeAd -> ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ad_native_card,
                parent,
                false
            )
        )
        viewTypeUser -> ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_match_list,
                parent,
                false
            )
        )
        else -> throw IllegalArgumentException("Invalid view type")
    }

    /**
     * Each lookup returns null when the holder's layout lacks that view, so each block runs only
     * for the matching kind of row. Images are cleared only when isAdEnabled returns exactly
     * false. A true or null result, or a null listener, leaves them as they are.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.item_match_img_thumb)?.let {
            if (listener?.isAdEnabled() == false) ImageLoader.glide(it.context).clear(it)
        }

        holder.itemView.findViewById<ImageView>(R.id.ad_native_dialog_icon)?.let {
            if (listener?.isAdEnabled() == false) ImageLoader.glide(it.context).clear(it)
        }
    }

    /**
     * Gets a reference to the list of items contained in the Adapter.
     *
     * @return the list of items
     */
    fun getItems(): List<Any> {
        LogUtils.buildMessage(TAG, "TAG", "items.size: ").append(items.size).toString()

        // Returns the same list object held in items, not a copy.
        return items
    }

    /**
     * Returns null for a position that holds an ad or an ad setup. A position out of range still
     * throws.
     */
    fun getUserIdAt(position: Int): String? = (items[position] as? User)?.userId

    override fun getItemCount(): Int = items.size

    /**
     * As an inner class, each holder keeps a reference to the adapter. It adds nothing to the base
     * ViewHolder.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface AdCallbacks {

        /**
         * A null result is treated like true in onViewRecycled, so no images are cleared.
         */
        fun isAdEnabled(): Boolean?

        fun onAdViewsBound(img_close: ImageView, txt_close: TextView)
    }
}
