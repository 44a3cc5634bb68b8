/*
 * Pages the received likes, the sent likes and the visits from the API. Each public method hands
 * load a request, a way to repeat itself, and the listener's callbacks. load sends the request
 * and, on an error body, lets handleError decide whether to repeat with a renewed token or to end
 * in an error.
 */
package app.list

import androidx.activity.l_2
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError

/**
 * Loads the likes I received ("likes"), the visits to my profile ("visits") and the likes I sent
 * ("likes/i") from the API, a page after [lastId]. An expired token is renewed and the page asked again.
 */
class InteractionRemoteSource(private val cache: LocalCache) : BaseCoinRepository(cache) {

    /**
     * The repeat closure calls this same method with the same lastId, so a renewed token reloads
     * the same page. A missing list or body data arrives as an empty list.
     */
    fun loadLikes(lastId: String?, listener: LikeListListener): Unit =
        load({ it.getLikes(getAuthToken(), params(lastId)) }, { loadLikes(lastId, listener) }, listener::onLoadError, listener::onLoadComplete) {
            listener.onLikesLoaded(it.data?.likes.orEmpty(), it.data?.listConfig)
        }

    fun loadLikesPage(lastId: String?, listener: LikeListListener): Unit =
        load({ it.getMyLikes(getAuthToken(), params(lastId)) }, { loadLikesPage(lastId, listener) }, listener::onLoadError, listener::onLoadComplete) {
            listener.onLikesLoaded(it.data?.likes.orEmpty(), it.data?.listConfig)
        }

    fun loadVisits(lastId: String?, listener: VisitListListener): Unit =
        load({ it.getVisits(getAuthToken(), params(lastId)) }, { loadVisits(lastId, listener) }, listener::onLoadError, listener::onLoadComplete) {
            listener.onVisitsLoaded(it.data?.visits.orEmpty(), it.data?.listConfig)
        }

    /**
     * A missing user id or lastId is sent as an empty string.
     */
    private fun params(lastId: String?): Map<String, Any> =
        hashMapOf("user_id" to cache.getUserId().orEmpty(), "last_id" to lastId.orEmpty())

    private fun load(
        request: (ApiService) -> retrofit2.Call<ResponseData>,
        again: () -> Unit,
        onError: (String) -> Unit,
        onComplete: () -> Unit,
        onLoaded: (ResponseData) -> Unit
    ) {
        request(l_2.N().b() as ApiService).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                // With no body, the error body goes to handleError. A success with a token repeats
                // the request; otherwise withVerification decides, and only a failed verification
                // reports the message and completes.
                if (body == null) {
                    val errorBody = response.errorBody() ?: return
                    handleError(ResponseError(errorBody)) { success, message, token ->
                        if (success && token != null) again()
                        else withVerification { valid -> if (valid) again() else { onError(message); onComplete() } }
                    }
                    return
                }
                // The items are delivered first. A message in the same body is still passed to
                // onError before onComplete, so a page can arrive together with an error text.
                onLoaded(body)
                body.message?.let(onError)
                onComplete()
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // A transport failure ends the same way as other errors: onError, then onComplete.
                onError("Interaction error internal: ${t.message}")
                onComplete()
            }
        })
    }
}
