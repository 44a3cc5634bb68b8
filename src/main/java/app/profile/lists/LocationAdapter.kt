/*
 * Lists Location entries as single text rows, formatted by LocationFormatter from the city, state
 * and country. Every entry in locations must be a Location, because binding casts each one. Each
 * row gets an ActionClickListener built from this adapter, the bound location and the number 2.
 */
package app.profile.lists

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.ActionClickListener
import com.belnevel.R
import com.belnevel.common.model.Location
import utils.LocationFormatter

class LocationAdapter (
    val onLocationClick: (location: Location) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    var locations: ArrayList<Any> = ArrayList()

    // RecyclerView override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_list, parent, false)
        return LocationViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderList = holder as LocationViewHolder
        // Any other type stored in locations throws ClassCastException at this cast.
        val location = locations[position] as Location
        val titleTextView = holderList.itemView.findViewById<TextView>(
                R.id.item_location_title)

        LocationFormatter.setLocationText(
                titleTextView,
                location.city,
                location.state,
                location.country)

        // The listener is set again on every bind, so a recycled row always carries the location
        // it currently shows.
        holderList.itemView.setOnClickListener(ActionClickListener(
                this,
                location,
                2
        ))
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    inner class LocationViewHolder (view: View): RecyclerView.ViewHolder(view)

}
