/*
 * Holds one user's profile as read from JSON and turns its numeric answer codes into Android
 * string resource ids for display. Each constructor property carries Gson's SerializedName
 * annotation, imported here as b_2, which names its JSON key. The coded attributes are nullable
 * Ints that default to 0. The ProfileData overrides come in pairs: a title method returns a fixed
 * label resource, and a mapping method takes a code and picks a resource through a when. Any
 * unmatched code, including null and the default 0, falls back to add_information. The mapping
 * methods read none of the fields, so callers pass in the matching property themselves.
 */
package com.belnevel.common.model

import android.annotation.SuppressLint
import com.belnevel.R
import app.profile5.ProfileData
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * As a data class, its equals, hashCode, toString and copy use only the constructor properties, so
 * icon, id, title, value and TAG declared in the body are left out of them. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor, and Gson can use it to keep these
 * defaults for keys missing from the JSON.
 */
data class Profile(
    @field:b_2("profile_id")
    var profileId: String? = null,

    @field:b_2("profile_user_id")
    var profileUserId: String? = null,

    @field:b_2("profile_interest")
    override var profileInterest: Int? = 0,

    @field:b_2("profile_looking_for")
    override var profileLookingFor: Int? = 0,

    @field:b_2("profile_marital_status")
    override var profileMaritalStatus: Int? = 0,

    @field:b_2("profile_religion")
    override var profileReligion: Int? = 0,

    @field:b_2("profile_height")
    override var profileHeight: Int? = 0,

    @field:b_2("profile_education")
    override var profileEducation: Int? = 0,

    @field:b_2("profile_smoker")
    override var profileSmoker: Int? = 0,

    @field:b_2("profile_sons")
    override var profileSons: Int? = 0,

    @field:b_2("profile_drink")
    override var profileDrink: Int? = 0,

    @field:b_2("profile_physical_type")
    override var profilePhysicalYype: Int? = 0,

    @field:b_2("profile_pets")
    override var profilePets: Int? = 0,

    @field:b_2("profile_profession")
    override var profileProfession: String? = null,

    @field:b_2("profile_about_me")
    var profileAboutMe: String? = null,

    @field:b_2("created_at")
    var createdAt: String? = null,

    ) : ProfileData, Serializable {

    /**
     * These four properties come from ProfileData, and nothing in this class assigns or reads
     * them.
     */
    override var icon: Int? = null
    override var id: String? = null

    override var title: String? = null
    override var value: String? = null

    private val TAG = "Profile"

    /**
     * Returns its argument unchanged, because free text needs no code lookup; aboutMe and height
     * below work the same way.
     */
    fun profession(profession: String?): String? {
        return profession
    }

    fun aboutMe(aboutMe: String?): String? {
        return aboutMe
    }

    /**
     * Unlike the other title methods, this one is not an override, so it is reachable only through
     * a Profile reference and not through ProfileData.
     */
    fun aboutMeTitle(): Int {
        return R.string.about_me
    }

    override fun interestedTitle(): Int {
        return R.string.interested
    }

    override fun imLookingForTitle(): Int {
        return R.string.i_m_looking_for
    }

    override fun religionTitle(): Int {
        return R.string.religion
    }

    override fun maritalStatusTitle(): Int {
        return R.string.marital_status
    }

    override fun heightTitle(): Int {
        return R.string.height
    }

    /**
     * The height code is passed through as a raw number instead of being turned into a resource
     * id.
     */
    override fun height(height: Int?): Int? {
        return height
    }

    override fun petsTitle(): Int {
        return R.string.pets
    }

    override fun educationTitle(): Int {
        return R.string.education
    }

    override fun smokerTitle(): Int {
        return R.string.smoker
    }

    override fun drinkTitle(): Int {
        return R.string.drink
    }

    override fun physicalTypeTitle(): Int {
        return R.string.physical_type
    }

    override fun professionTitle(): Int {
        return R.string.profession
    }

    override fun sonsTitle(): Int {
        return R.string.sons
    }

    /**
     * Maps a profile_interest code to a string resource, for example 6 gives R.string.to_marry.
     * The SuppressLint annotation turns off lint's ResourceType check for this method's Int
     * result.
     */
    @SuppressLint("ResourceType")
    override fun interestedFor(interestedFor: Int?): Int {
        return when (interestedFor) {
            1 -> {
                R.string.chat
            }
            2 -> {
                R.string.dating
            }
            3 -> {
                R.string.friendship
            }
            4 -> {
                R.string.stay
            }
            5 -> {
                R.string.serious_relationship
            }
            6 -> {
                R.string.to_marry
            }
            7 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * Only codes 2, 4 and 5 have labels, so 1, 3, null or any other value gives add_information.
     */
    @SuppressLint("ResourceType")
    override fun imLookingFor(imLookingFor: Int?): Int {
        return when (imLookingFor) {
            2 -> {
                R.string.a_woman
            }
            4 -> {
                R.string.a_man
            }
            5 -> {
                R.string.a_man_or_a_woman
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * The prefer_not_to_say code is different for each attribute: 8 here and in pets, 7 for
     * interest, marital status and physical type, 5 for smoker, 10 for education, and 4 for drink
     * and sons. Each code therefore has to be checked against its own mapping.
     */
    @SuppressLint("ResourceType")
    override fun religion(religion: Int?): Int {
        return when (religion) {
            1 -> {
                R.string.christian
            }
            2 -> {
                R.string.catholic
            }
            3 -> {
                R.string.baptist
            }
            4 -> {
                R.string.jewish
            }
            5 -> {
                R.string.new_age
            }
            6 -> {
                R.string.without_religion
            }
            7 -> {
                R.string.others
            }
            8 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * Codes 1 to 7 map to a status, for example 4 gives R.string.divorced, and anything else, null
     * included, gives add_information.
     */
    @SuppressLint("ResourceType")
    override fun maritalStatus(maritalStatus: Int?): Int {
        return when (maritalStatus) {
            1 -> {
                R.string.single
            }
            2 -> {
                R.string.in_an_open_relationship
            }
            3 -> {
                R.string.it_s_complicated
            }
            4 -> {
                R.string.divorced
            }
            5 -> {
                R.string.widower
            }
            6 -> {
                R.string.separated
            }
            7 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }


    /**
     * Codes 1 to 8 are mapped; 9 or a negative value falls to add_information just like null does.
     */
    @SuppressLint("ResourceType")
    override fun pets(pets: Int?): Int {
        return when (pets) {
            1 -> {
                R.string.i_dont_have
            }
            2 -> {
                R.string.i_have_many
            }
            3 -> {
                R.string.i_have_a_cat
            }
            4 -> {
                R.string.i_have_a_dog
            }
            5 -> {
                R.string.i_have_cat_and_dog
            }
            6 -> {
                R.string.i_have_a_bird
            }
            7 -> {
                R.string.i_dont_want
            }
            8 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * Code 1 means a plain R.string.no, and codes 2 to 4 are different smoking frequencies.
     */
    @SuppressLint("ResourceType")
    override fun smoker(smoker: Int?): Int {
        return when (smoker) {
            1 -> {
                R.string.no
            }
            2 -> {
                R.string.i_smoke_occasionally
            }
            3 -> {
                R.string.i_smoke_regularly
            }
            4 -> {
                R.string.i_smoke_from_time_to_time
            }
            5 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }


    /**
     * This has the widest range, with codes 1 to 10. For example, 9 gives R.string.bachelor_degree
     * even though it comes after post_doctoral at 8, so the codes are not ordered by degree level.
     */
    @SuppressLint("ResourceType")
    override fun education(education: Int?): Int {
        return when (education) {
            1 -> {
                R.string.elementary_school
            }
            2 -> {
                R.string.high_school
            }
            3 -> {
                R.string.incomplete_technician
            }
            4 -> {
                R.string.professional_technician
            }
            5 -> {
                R.string.graduate
            }
            6 -> {
                R.string.postgraduate
            }
            7 -> {
                R.string.masters_doctorate
            }
            8 -> {
                R.string.post_doctoral
            }
            9 -> {
                R.string.bachelor_degree
            }
            10 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * Only codes 1 to 4 are defined; 5 gives add_information.
     */
    @SuppressLint("ResourceType")
    override fun drink(drink: Int?): Int {
        return when (drink) {
            1 -> {
                R.string.i_do_not_drink
            }
            2 -> {
                R.string.i_drink_yes_socially
            }
            3 -> {
                R.string.yes_i_drink_often
            }
            4 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * Reads the profile_sons code, for example 3 gives R.string.yes_i_have_adult_children and 0
     * gives add_information.
     */
    @SuppressLint("ResourceType")
    override fun sons(sons: Int?): Int {
        return when (sons) {
            1 -> {
                R.string.i_have_no_children
            }
            2 -> {
                R.string.yes_i_have_children
            }
            3 -> {
                R.string.yes_i_have_adult_children
            }
            4 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }

    /**
     * Codes 1 to 7 map to body types, for example 2 gives R.string.athletic. Callers pass
     * profilePhysicalYype here, because that is the property the profile_physical_type key fills.
     */
    @SuppressLint("ResourceType")
    override fun physicalType(physicalType: Int?): Int {
        return when (physicalType) {
            1 -> {
                R.string.in_shape
            }
            2 -> {
                R.string.athletic
            }
            3 -> {
                R.string.a_few_extra_pounds
            }
            4 -> {
                R.string.lean
            }
            5 -> {
                R.string.cute_and_charming
            }
            6 -> {
                R.string.muscular
            }
            7 -> {
                R.string.prefer_not_to_say
            }
            else -> {
                R.string.add_information
            }
        }
    }
}
