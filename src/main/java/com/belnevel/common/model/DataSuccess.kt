/*
 * Holds the decoded body of a server response as one flat container of optional parts, with Gson
 * mapping JSON keys onto its properties. Most parts appear twice: as a single object and as a list
 * under a plural key. A caller reads whichever property the response filled and must treat any
 * other as null.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its property null rather
 * than failing. Properties without a JsonName annotation are matched by their own name. Annotated
 * ones use the given key, which is matched case-sensitively: for example, "token_cc" fills agora,
 * and only "Video_online_users" with a capital V fills videoOnlineUsers.
 */
data class DataSuccess(
    val token: Token? = null,

    val user: User? = null,

    @JsonName("user_email")
    val userEmail: UserEmail? = null,
    @JsonName("user_verification")
    val userVerification: UserVerification? = null,
    @JsonName("user_verification_config")
    val userVerificationConfig: UserVerificationConfig? = null,

    val profile: Profile? = null,

    val message: Message? = null,

    @JsonName("message_config")
    val messageConfig: MessageConfig? = null,
    val photo: Photo? = null,
    val story: Story? = null,

    @JsonName("token_cc")
    val agora: AgoraIo? = null,
    val translate: Translate? = null,
    @JsonName("call_config")
    val callConfig: CallConfig? = null,
    val coin: Coin? = null,

    @JsonName("store_coin")
    val storeCoin: StoreCoin? = null,
    val historic: Historic? = null,
    val preference: Preference? = null,
    val notification: Notification? = null,

    @JsonName("notifications_number")
    val notificationsNumber: NotificationNumber? = null,
    val location: Location? = null,
    val gift: Gift? = null,

    @JsonName("gift_user")
    val giftUser: GiftUser? = null,
    val like: Like? = null,
    val block: Block? = null,
    val vblur: VideoBlur? = null,

    val call: Call? = null,
    val valuation: Valuation? = null,
    @JsonName("video_random_gender")
    val teldaTorGender: TeldaTorGender? = null,
    @JsonName("list_config")
    val listConfig: ListConfig? = null,
    @JsonName("store_coin_offer")
    val storeCoinOffer: StoreCoinOffer? = null,

    val users: List<User>? = null,

    val messages: List<Message>? = null,
    val photos: List<Photo>? = null,
    val stories: List<Story>? = null,
    val historical: List<Historic>? = null,
    val likes: List<Like>? = null,
    val visits: List<Visit>? = null,
    val locations: List<Location>? = null,

    @JsonName("store_coins")
    val storeCoins: List<StoreCoin>? = null,
    @JsonName("store_vips")
    val storeVips: List<StoreVip>? = null,
    @JsonName("store_vips_slide")
    val storeVipsSlide: List<StoreVipSlide>? = null,
    @JsonName("store_vip_offer")
    val storeVipOffer: StoreVipOffer? = null,
    val gifts: List<Gift>? = null,

    @JsonName("gifts_users")
    val giftsUsers: List<GiftUser>? = null,

    val blocks: List<Block>? = null,
    @JsonName("Video_online_users")
    val videoOnlineUsers: List<VideoOnlineUser>? = null
)
