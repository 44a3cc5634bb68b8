/*
 * Shows profile menu rows, each a HashMap whose "name" is a string resource id rendered as HTML
 * and whose "icon" is a drawable resource id. findPosition, removeItem and updateItem search or
 * change items and tell RecyclerView about each single-row change. Clicks go to a
 * ModeClickListener built with the adapter, the row's map and the number 3.
 */
package app.profile.lists

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.ModeClickListener
import com.belnevel.R

class ProfileMenuAdapter (
    val onItemClick: (item: Int) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    var items: ArrayList<Any> = ArrayList()

    // RecyclerView override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_list, parent, false)
        return ProfileMenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderList = holder as ProfileMenuViewHolder
        val item = items[position] as HashMap<String, Any>
        // Both "name" and "icon" must be Int resource ids, or the casts throw.
        val title = holderList.itemView.context.getString(item["name"] as Int)
        holderList.itemView.findViewById<ImageView>(R.id.item_profile_img).setImageResource(item["icon"] as Int)

        // From API 24 on, fromHtml is called with flags 0, which is legacy mode; older versions
        // use the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holderList.itemView.findViewById<TextView>(R.id.item_profile_txt).text = Html.fromHtml(title, 0)
        }
        else {
            @Suppress("DEPRECATION")
            holderList.itemView.findViewById<TextView>(R.id.item_profile_txt).text = Html.fromHtml(title)
        }
        holderList.itemView.setOnClickListener(ModeClickListener(
                this,
                item,
                3
        ))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Index of the first item holding the given value, or -1 if none does
    fun findPosition(position: Int): Int {
        // Any value in the map counts, so a match on either name or icon returns that row. indexOf
        // on a null item returns -1.
        val item = items.find { (it as HashMap<*, *>).containsValue(position) }
        return items.indexOf(item)
    }

    fun removeItem(position: Int) {
        // Positions at or past the end are ignored; for example, removeItem(5) on a list of 5
        // items does nothing.
        if (items.size > 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun updateItem(item: Pair<Any, Any>, position: Int) {
        // The row is replaced by a new map with the pair's first value as name and its second as
        // icon. The position must already exist, or the set call throws.
        items[position] = hashMapOf(
                "name" to item.first,
                "icon" to item.second
        )
        notifyItemChanged(position)
    }

    inner class ProfileMenuViewHolder (view: View): RecyclerView.ViewHolder(view)

}
