/*
 * Lists visits in a RecyclerView and serves as the endless-scroll page loader. addVisits appends
 * visits a page at a time and clearVisits empties the list, while getLastId and the count methods
 * read that same list. Each bind fills in the name, city, date, verified mark and online mark, and
 * loads the thumbnail with Glide. For a visit that is not visible, the image is blurred and a lock
 * icon is shown.
 */
package app.visits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation
import app.dialog2.VisitActionClickListener
import com.bumptech.glide.Glide as ImageLoader
import app.interaction2.EndlessScrollListener
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.belnevel.R
import com.belnevel.common.model.Visit
import utils.DateUtils

class VisitAdapter(val callback: (String?, String?, String?, Int?, String?, Boolean?, Boolean?, Boolean?, Int?) -> Unit) :
	RecyclerView.Adapter<VisitAdapter.ViewHolder>(), EndlessScrollListener.ScrollLoader {
	
	interface VisitClickListener {
		fun onItemClick(adapterPosition: Int)
	}
	
	private var visits: MutableList<Visit> = mutableListOf()
	var listener: VisitClickListener? = null
	
	override fun onViewRecycled(holder: ViewHolder) {
		if (holder.itemView.findViewById<ImageView>(R.id.item_visit_img_icon) != null) {
			callback
		}
	}
	
	/**
	 * Does nothing when no listener is set, and currentTotalCount is not passed on.
	 */
	override fun loadPage(adapterPosition: Int, currentTotalCount: Int) {
		listener?.onItemClick(adapterPosition)
	}
	
	fun addVisits(list: List<Visit>) {
		// Existing rows keep their positions: with 10 visits and 5 new ones, items 10 to 14 are
		// reported inserted, and an empty list reports a zero-length range.
		val previousSize = visits.size
		list.forEach { self ->
			visits.add(self)
		}
		notifyItemRangeInserted(previousSize, list.size)
	}
	
	fun clearVisits() {
		visits.clear()
		notifyDataSetChanged()
	}
	
	inner class ViewHolder(view: View) :
		RecyclerView.ViewHolder(view) {
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_visit_list, parent, false))
	
	override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
		val visit = visits[position]
		val decodeFormat = DecodeFormat.PREFER_RGB_565
		(viewHolder.itemView.findViewById(R.id.item_visit_txt_name) as TextView).text =
			viewHolder.itemView.context.getString(R.string.name_and_age, visit.user?.userName, visit.user?.userAge)
		
		if (visit.user?.userThumb != null) {
			// Low-resolution preview at a tenth of the target size, shown until the full image
			// loads.
			val thumbnailRequest = ImageLoader.with(viewHolder.itemView.context)
				.asDrawable()
				.load(visit.user?.userThumb)
				.sizeMultiplier(0.1f)
			
			// Both branches decode to 64 pixels in RGB_565 and apply the same blur and lock icon
			// to hidden visits; only this branch adds the preview request.
			ImageLoader.with(viewHolder.itemView.context).load(visit.user?.userThumb)
				.override(64)
				.format(decodeFormat)
				.let {
					val unlock = viewHolder.itemView.findViewById(R.id.item_visit_img_icon_lock) as ImageView
					if (!visit.visitVisible) {
						val blurred = it.apply(RequestOptions.bitmapTransform(MultiTransformation(
							BlurTransformation(viewHolder.itemView.context,
								10)))
						)
						// The lock is shown here and hidden further down when the visit is
						// visible, so every bind sets it one way or the other and a recycled row
						// never keeps the previous visit's state.
						unlock.visibility = View.VISIBLE
						blurred
					} else {
						it
					}
				}
				.thumbnail(thumbnailRequest)
				.dontAnimate()
				.into(viewHolder.itemView.findViewById<ImageView>(R.id.item_visit_img_icon))
		} else {
			// Without a thumbnail URL, the bundled default drawable is loaded instead, with no
			// preview request.
			ImageLoader.with(viewHolder.itemView.context).load(R.drawable.thumb_default)
				.override(64)
				.format(decodeFormat)
				.let {
					val unlock = viewHolder.itemView.findViewById(R.id.item_visit_img_icon_lock) as ImageView
					if (!visit.visitVisible) {
						val blurred = it.apply(RequestOptions.bitmapTransform(MultiTransformation(
							BlurTransformation(viewHolder.itemView.context,
								10)))
						)
						unlock.visibility = View.VISIBLE
						blurred
					} else {
						it
					}
				}
				.into(viewHolder.itemView.findViewById<ImageView>(R.id.item_visit_img_icon))
		}
		
		(viewHolder.itemView.findViewById(R.id.item_visit_txt_city) as TextView).also {
			it.text = visit.user?.userCity
		}
		
		(viewHolder.itemView.findViewById(R.id.item_visit_txt_date) as TextView).also {
			// A null createdAt leaves the date text null. Otherwise DateUtils formats the date and
			// is given the yesterday string resource.
			it.text = visit.createdAt?.let { it1 -> DateUtils.formatSmartDate(it1, viewHolder.itemView.context.getString(R.string.yesterday)) }
		}
		
		// A null verified flag counts as unverified and hides the mark.
		viewHolder.itemView.findViewById<ImageView>(R.id.item_visit_img_checked).also { im ->
			
			if (visit.user?.userVerified == true) {
				im.visibility = View.VISIBLE
			} else {
				im.visibility = View.GONE
			}
		}
		
		// Online shows one icon; false or null shows the other.
		viewHolder.itemView.findViewById<ImageView>(R.id.item_visit_img_online).also { im ->
			
			if (visit.user?.userOnline == true) {
				im.setImageResource(R.drawable.ic_circle_1)
			} else {
				im.setImageResource(R.drawable.ic_shape_oval)
			}
		}
		viewHolder.itemView.findViewById<ImageView>(R.id.item_visit_img_icon_lock).also { im ->
			if (visit.visitVisible) {
				im.visibility = View.GONE
			}
		}
		
		// A new listener is set on each bind, so it always holds the visit currently bound to this
		// row.
		viewHolder.itemView.setOnClickListener(VisitActionClickListener(this, visit, 1))
	}
	
	override fun getItemCount(): Int = visits.size
	
	fun getLoadedItemCount(): Int = visits.size

	/** The id of the last visit shown: the next page starts after it. */
	fun getLastId(): String? = visits.lastOrNull()?.visitId
	
}
