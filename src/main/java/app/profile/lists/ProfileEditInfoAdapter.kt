/*
 * Renders editable profile attributes as rows of icon, title and value, one row per ProfileData
 * item. The view holder's buildProfileInfo maps the item's id to a new Profile. It passes a
 * drawable and that Profile to ResourceHelper.resolve, and fills the title and value from the
 * item's own title and option methods. Binding copies the result into the row and colors the value
 * by whether it equals the add_information text. It also writes the title and value back onto the
 * item, so displaying an item changes it. Clicks go to a ProfileSelectListener that holds the
 * adapter, the position and the item.
 */
package app.profile.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.profile5.ProfileData
import com.belnevel.R
import com.belnevel.common.model.Profile
import extensions.ResourceHelper

class ProfileEditInfoAdapter <PROFILE: ProfileData> (
    val onItemClick: (item: PROFILE) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    var items: ArrayList<Any> = ArrayList()
    /**
     * This field is separate from the position parameter of onBindViewHolder, which shadows it
     * inside that method.
     */
    var position: Int = 0

    // RecyclerView override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_edit_info_list, parent, false)
        return ProfileEditInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts are unchecked: holders must come from onCreateViewHolder, and items must hold
        // PROFILE values.
        val holderList = holder as ProfileEditInfoAdapter<PROFILE>.ProfileEditInfoViewHolder
        val item = items[position] as PROFILE
        val view = holderList.itemView

        // Each call to buildProfileInfo builds a new Profile from the same item. The icon is set
        // only when it is non-null, so otherwise a recycled row keeps the image it had before.
        holderList.buildProfileInfo(item, view).icon?.let {
            holderList.itemView.findViewById<ImageView>(R.id.item_profile_edit_img_icon)
                    .setImageResource(it)
        }
        holderList.itemView.findViewById<TextView>(R.id.item_profile_edit_txt_title).text =
                holderList.buildProfileInfo(item, view).title

        holderList.itemView.findViewById<TextView>(R.id.item_profile_edit_txt_value).text =
                holderList.buildProfileInfo(item, view).value

        // Rows whose value is the add_information text, such as a height of 0 or a null
        // profession, are drawn in colorPrimary. Every other value is set to black, which also
        // resets the color of recycled rows.
        if (holderList.buildProfileInfo(item, view).value ==
            holderList.itemView.context.getString(R.string.add_information))
        {
            holderList.itemView.findViewById<TextView>(R.id.item_profile_edit_txt_value)
                    .setTextColor(ContextCompat.getColor(
                            holderList.itemView.context,
                            R.color.colorPrimary)
                    )
        }
        else {
            holderList.itemView.findViewById<TextView>(R.id.item_profile_edit_txt_value)
                    .setTextColor(ContextCompat.getColor(
                            holderList.itemView.context,
                            R.color.black)
                    )
        }

        // The title and value are stored back on the item, so after binding the list holds the
        // strings that were displayed.
        item.title = holderList.buildProfileInfo(item, view).title
        item.value = holderList.buildProfileInfo(item, view).value

        // A new listener replaces the previous one on every bind and captures the position this
        // bind received.
        holderList.itemView.setOnClickListener(ProfileSelectListener(
                this,
                position,
                item
        ))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ProfileEditInfoViewHolder (view: View): RecyclerView.ViewHolder(view) {

        /**
         * Returns a Profile for the item's id. An id that matches no branch leaves the title and
         * value as Profile() created them.
         */
        fun buildProfileInfo (item: PROFILE, view: View): Profile {
            val profile = Profile()

            // Each branch passes a drawable and the new profile to ResourceHelper.resolve, and
            // takes the title from getString on its result with the item's title resource. The
            // value is the string resource that the item picks for its stored field.
            when (item.id) {
                "profileInterest" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_heart,
                            profile,
                            view
                    ).getString(item.interestedTitle())
                    profile.value = view.context.getString(item.interestedFor(item.profileInterest))
                }
                "profileLookingFor" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_search_3,
                            profile,
                            view
                    ).getString(item.imLookingForTitle())
                    profile.value = view.context.getString(item.imLookingFor(item.profileLookingFor))
                }
                "profileMaritalStatus" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_tag_loyalty,
                            profile,
                            view
                    ).getString(item.maritalStatusTitle())
                    profile.value =
                            view.context.getString(item.maritalStatus(item.profileMaritalStatus))
                }
                "profileReligion" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_church,
                            profile,
                            view
                    ).getString(item.religionTitle())
                    profile.value = view.context.getString(item.religion(item.profileReligion))
                }
                "profileHeight" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_height,
                            profile,
                            view
                    ).getString(item.heightTitle())
                    // Height is numeric. A value of 0 means unset and shows add_information; any
                    // other value is the result of item.height converted with toString, not looked
                    // up as a resource.
                    if (item.profileHeight != 0) {
                        profile.value = item.height(item.profileHeight).toString()
                    }
                    else {
                        profile.value = view.context.getString(R.string.add_information)
                    }
                }
                "profileEducation" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_book_bookmark,
                            profile,
                            view
                    ).getString(item.educationTitle())
                    profile.value =
                            view.context.getString(item.education(item.profileEducation))
                }
                "profileSmoker" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_smoking,
                            profile,
                            view
                    ).getString(item.smokerTitle())
                    profile.value = view.context.getString(item.smoker(item.profileSmoker))
                }
                "profileSons" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_parent_son,
                            profile,
                            view
                    ).getString(item.sonsTitle())
                    profile.value = view.context.getString(item.sons(item.profileSons))
                }
                "profileDrink" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_cocktail,
                            profile,
                            view
                    ).getString(item.drinkTitle())
                    profile.value = view.context.getString(item.drink(item.profileDrink))
                }
                "profilePhysicalYype" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_personal_trainer,
                            profile,
                            view
                    ).getString(item.physicalTypeTitle())
                    profile.value = view.context.getString(item.physicalType(item.profilePhysicalYype))
                }
                "profilePets" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_sloth,
                            profile,
                            view
                    ).getString(item.petsTitle())
                    profile.value = view.context.getString(item.pets(item.profilePets))
                }
                "profileProfession" -> {
                    profile.title = ResourceHelper.resolve(
                            R.drawable.ic_briefcase_24,
                            profile,
                            view
                    ).getString(item.professionTitle())
                    // Profession is free text: a non-null profileProfession is shown as it is, and
                    // a null one shows add_information.
                    item.profileProfession?.let {
                        profile.value = item.profileProfession
                    } ?: run {
                        profile.value = view.context.getString(R.string.add_information)
                    }
                }
            }
            return profile
        }

    }

}
