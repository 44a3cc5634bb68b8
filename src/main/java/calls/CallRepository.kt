package calls

/** The gifts of a random call: the list to pick from, and sending one to the partner. */
interface CallRepository {
    fun getGifts(callback: CallCallback)

    fun sendGift(channel: String?, giftId: String, value: Int?, callback: CallCallback)
}
