/*
 * Turns a list of profile attributes into rows of icon, title and value, choosing the wording from
 * each item's id. onBindViewHolder hands every item to ProfileViewHolder.buildInfoItem, which
 * returns a fresh Profile carrying a drawable id and two resolved strings, and then copies those
 * onto the row's views. A value that still needs filling in shows the add_information text in the
 * primary colour instead of black. Binding also writes the resolved title and value back onto the
 * item in items, so the list's objects hold the displayed text once their rows have been bound.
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

/**
 * PROFILE fixes the item type, so buildInfoItem can read the profile* fields and the lookup
 * functions of ProfileData on each entry.
 */
class ProfileInfoAdapter<PROFILE : ProfileData> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = arrayListOf<PROFILE>()

    /**
     * The holder is inner so that buildInfoItem can name the adapter's PROFILE type.
     */
    inner class ProfileViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        // Maps the field named by the profile id to its icon, title and display value
        internal fun buildInfoItem(profileData: PROFILE, view: View): ProfileData =
                Profile().apply {
                    // The id selects which field is shown. An id matching no branch leaves the new
                    // Profile as constructed, so icon, title and value keep whatever Profile()
                    // starts with. The helper functions take the stored field and return string
                    // resource ids, which getString resolves against the view's context.
                    when (profileData.id) {
                        "profileInterest" -> {
                            icon = R.drawable.ic_heart
                            title = view.context.getString(profileData.interestedTitle())
                            value = view.context.getString(profileData.interestedFor(profileData.profileInterest))
                        }
                        "profileLookingFor" -> {
                            icon = R.drawable.ic_search_3
                            title = view.context.getString(profileData.imLookingForTitle())
                            value = view.context.getString(profileData.imLookingFor(profileData.profileLookingFor))
                        }
                        "profileMaritalStatus" -> {
                            icon = R.drawable.ic_tag_loyalty
                            title = view.context.getString(profileData.maritalStatusTitle())
                            value = view.context.getString(profileData.maritalStatus(profileData.profileMaritalStatus))
                        }
                        "profileReligion" -> {
                            icon = R.drawable.ic_church
                            title = view.context.getString(profileData.religionTitle())
                            value = view.context.getString(profileData.religion(profileData.profileReligion))
                        }
                        "profileHeight" -> {
                            icon = R.drawable.ic_height
                            title = view.context.getString(profileData.heightTitle())
                            // A height of 0 counts as not filled in. For example, profileHeight 0
                            // shows the add_information text, while any other number is passed
                            // through height() and shown via toString, with no resource lookup.
                            value = when {
                                profileData.profileHeight == 0 -> {
                                    view.context.getString(R.string.add_information)
                                }
                                else -> {
                                    profileData.height(profileData.profileHeight).toString()
                                }
                            }
                        }
                        "profileEducation" -> {
                            icon = R.drawable.ic_book_bookmark
                            title = view.context.getString(profileData.educationTitle())
                            value = view.context.getString(profileData.education(profileData.profileEducation))
                        }
                        "profileSmoker" -> {
                            icon = R.drawable.ic_smoking
                            title = view.context.getString(profileData.smokerTitle())
                            value = view.context.getString(profileData.smoker(profileData.profileSmoker))
                        }
                        "profileSons" -> {
                            icon = R.drawable.ic_parent_son
                            title = view.context.getString(profileData.sonsTitle())
                            value = view.context.getString(profileData.sons(profileData.profileSons))
                        }
                        "profileDrink" -> {
                            icon = R.drawable.ic_cocktail
                            title = view.context.getString(profileData.drinkTitle())
                            value = view.context.getString(profileData.drink(profileData.profileDrink))
                        }
                        "profilePhysicalYype" -> {
                            icon = R.drawable.ic_personal_trainer
                            title = view.context.getString(profileData.physicalTypeTitle())
                            value = view.context.getString(profileData.physicalType(profileData.profilePhysicalYype))
                        }
                        "profilePets" -> {
                            icon = R.drawable.ic_sloth
                            title = view.context.getString(profileData.petsTitle())
                            value = view.context.getString(profileData.pets(profileData.profilePets))
                        }
                        "profileProfession" -> {
                            icon = R.drawable.ic_briefcase_24
                            title = view.context.getString(profileData.professionTitle())
                            // Profession is shown as stored rather than looked up as a resource;
                            // only a null value falls back to the add_information prompt.
                            value = when {
                                profileData.profileProfession != null -> {
                                    profileData.profileProfession
                                }
                                else -> {
                                    view.context.getString(R.string.add_information)
                                }
                            }
                        }
                    }
                }
    }

    override fun getItemCount() = items!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ProfileViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.item_profile_view_info_list,
                            parent,
                            false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ProfileViewHolder.
        with(holder as ProfileInfoAdapter<PROFILE>.ProfileViewHolder) {
            items!![position].also { profileData ->
                buildInfoItem(profileData, itemView).icon?.let {
                    itemView.findViewById<ImageView>(R.id.item_profile_view_img_icon).setImageResource(it)
                }
                itemView.findViewById<TextView>(R.id.item_profile_view_txt_title).text = buildInfoItem(profileData, itemView).title
                itemView.findViewById<TextView>(R.id.item_profile_view_txt_value).apply {
                    text = buildInfoItem(profileData, itemView).value
                    // The colour choice rests on comparing text: a value equal to the
                    // add_information string is drawn in the primary colour and every other value
                    // in black. Both branches set a colour because views are reused across rows.
                    if (buildInfoItem(profileData, itemView).value == itemView.context.getString(R.string.add_information)) {
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                    } else {
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                    }
                }
                // This writes the shown title and value into the item itself, so anything holding
                // items sees the localised text after the row has been bound. Rows that were never
                // bound keep their previous title and value.
                profileData.title = buildInfoItem(profileData, itemView).title
                profileData.value = buildInfoItem(profileData, itemView).value
            }
        }
    }
}
