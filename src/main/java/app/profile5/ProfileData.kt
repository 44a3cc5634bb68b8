/*
 * Profile attributes as nullable properties, mostly Int codes, with title and value writable. For
 * each attribute, one function maps a nullable position or type code to an Int and a title
 * function returns an Int.
 */
package app.profile5

interface ProfileData {

    val profileEducation: Int?

    val profileLookingFor: Int?

    val profilePets: Int?

    val profileProfession: String?

    val profileInterest: Int?

    var title: String?

    val profilePhysicalYype: Int?

    val profileMaritalStatus: Int?

    val id: String?

    val profileHeight: Int?

    val icon: Int?

    val profileDrink: Int?

    val profileReligion: Int?

    val profileSmoker: Int?

    val profileSons: Int?

    var value: String?

    fun drink(positionType: Int?): Int

    fun education(positionType: Int?): Int

    fun drinkTitle(): Int

    fun educationTitle(): Int

    fun maritalStatus(positionType: Int?): Int

    fun physicalType(positionType: Int?): Int

    fun imLookingFor(positionType: Int?): Int

    fun physicalTypeTitle(): Int

    fun interestedFor(positionType: Int?): Int

    /**
     * Unlike the other mapping functions, height may return null.
     */
    fun height(position: Int?): Int?

    fun religion(positionType: Int?): Int

    fun smoker(positionType: Int?): Int

    fun maritalStatusTitle(): Int

    fun heightTitle(): Int

    fun pets(positionType: Int?): Int

    fun smokerTitle(): Int

    fun imLookingForTitle(): Int

    fun petsTitle(): Int

    fun sons(position: Int?): Int

    fun interestedTitle(): Int

    fun religionTitle(): Int

    fun professionTitle(): Int

    fun sonsTitle(): Int
}
