/*
 * Shows the settings menu as icon-and-label rows built from a list of maps, and reports taps
 * through onItemClick. Each map must hold Int resource ids under the keys "icon" and "name".
 */
package app.settings.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R

internal class SettingsAdapter(val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var settings: List<HashMap<Any, Any>> = arrayListOf()
    internal class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            internal const val viewType = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = SettingsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_settings_list, parent, false))
    override fun getItemCount() = settings.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsViewHolder)
                .apply {
                    settings[position].apply {
                        itemView.findViewById<ImageView>(R.id.item_settings_img).also {
                            // The casts throw if a key is missing or its value is not an Int, so
                            // every entry needs both keys.
                            it.setImageResource(this["icon"] as Int)
                        }
                        itemView.findViewById<TextView>(R.id.item_settings_txt).text = itemView.context.getString(this["name"] as Int)
                        // The label's string resource id doubles as the item's identifier for the
                        // click callback.
                        itemView.setOnClickListener { onItemClick(this["name"] as Int) }
                    }
                }
    }
}
