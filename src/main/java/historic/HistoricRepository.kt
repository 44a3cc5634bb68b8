/*
 * Sends two authenticated API requests, a paged fetch of the user's historic list and a save of a
 * video call historic entry, and routes each reply to a view or a result callback. Each request is
 * queued with a Retrofit callback that stores every argument of the call. If the reply has an
 * error body, that callback gives the base repository a retry lambda able to issue the same
 * request again. The lambda repeats the request at once when it gets an authenticated result with
 * a token. Otherwise it goes through withVerification with a second-stage lambda that either
 * repeats the request or reports the message.
 */
package historic

import androidx.activity.l_2
import com.belnevel.common.model.Historic
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import app.base.BaseCoinRepository
import app.base.LocalCache
import core.ResultCallback2
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.user.HistoricView

class HistoricRepository(localCache: LocalCache) : BaseCoinRepository(localCache) {

    /**
     * The same LocalCache the base class receives; its userId is sent as user_id with both
     * requests.
     */
    val session = localCache

    /**
     * Requests the historic list, continuing after [historicIdOffset] when it is set.
     * @param callback Receives the list, the messages and the end of the request
     */
    fun fetchHistoric(historicIdOffset: String?, callback: HistoricView) {

        val params = HashMap<String, Any>()
        params["user_id"] = session.userId
        // The offset is added only when non-null, so a null offset sends user_id alone; the
        // callback keeps the same offset for retries.
        if (historicIdOffset != null) params["historic_id_offset"] = historicIdOffset

        val call = (l_2.N().b() as ApiService).getHistorical(authParams, params)

        // enqueue runs the call asynchronously; the callback holds the offset and view so a retry
        // after an auth error calls fetchHistoric again with identical arguments.
        call.enqueue(HistoricFetchCallback(callback, this, historicIdOffset))
    }

    /**
     * Sends a historic entry for a video call.
     * @param callback Receives the result of the request
     */
    fun updateHistoricCall(
        userId: String,
        typeUser: Int,
        typeHistoricUser: Int,
        historicTime: Int?,
        historicId: String,
        historicOrigin: Int,
        callback: ResultCallback2<Boolean>
    ) {

        val params = HashMap<String, Any>()
        params["user_id"] = session.userId
        params["historic_user_id"] = userId
        params["type_user"] = typeUser
        params["type_historic_user"] = typeHistoricUser
        // A null historicTime is sent as 0, while the callback keeps the original null, so a retry
        // maps it to 0 again.
        params["historic_time"] = historicTime ?: 0
        params["historic_id"] = historicId
        params["historic_origin"] = historicOrigin

        val call = (l_2.N().b() as ApiService).saveHistoric(authParams, params)

        // The callback stores every argument so that a retry can rebuild this exact request.
        call.enqueue(
            VideoCallUpdateCallback(
                callback,
                this,
                userId,
                typeUser,
                typeHistoricUser,
                historicTime,
                historicId,
                historicOrigin
            )
        )
    }

    /**
     * On a parsed body the view receives showHistoric, then any server message through showError,
     * then showEmpty.
     */
    class HistoricFetchCallback(
        private val callback: HistoricView,
        private val repository: HistoricRepository,
        private val historicIdOffset: String?
    ) : Callback<ResponseData> {
        /**
         * A network or conversion failure gives the view an error with a fixed prefix, followed by
         * showEmpty.
         */
        override fun onFailure(call: Call<ResponseData>, ex: Throwable) {
            callback.showError("Historic fetch historic error internal: " + ex.message)
            callback.showEmpty()
        }

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val body = response.body()
            // A null body, as Retrofit gives for an unsuccessful reply, sends the wrapped error
            // body to handleError with a retry lambda for the same offset.
            if (body == null) {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    repository.handleError(
                        ResponseError(errorBody),
                        HistoricAuthRetryLambda(repository, historicIdOffset, callback)
                    )
                }
                return
            }

            // Entries go into a new list, so a null data or null historical still calls
            // showHistoric, with an empty list; configList may be null.
            val historicList = ArrayList<Historic>()
            val configList = body.data?.listConfig
            body.data?.historical?.forEach { historic ->
                historicList.add(historic)
            }
            callback.showHistoric(historicList, configList)
            // The message is shown even when data was delivered, and showEmpty follows in every
            // case of a parsed body.
            body.message?.let { callback.showError(it) }
            callback.showEmpty()
        }

        class HistoricAuthRetryLambda(
            private val repository: HistoricRepository,
            private val historicIdOffset: String?,
            private val callback: HistoricView
        ) : (Boolean, String, String?) -> Unit {
            override fun invoke(isAuthenticated: Boolean, message: String, token: String?) {
                // Both a true flag and a non-null token are needed to repeat the fetch directly;
                // true with a null token falls through to verification.
                if (isAuthenticated && token != null) {
                    repository.fetchHistoric(historicIdOffset, callback)
                    return
                }

                // The second-stage lambda also carries the message, so a failed verification can
                // still show it.
                repository.withVerification(
                    HistoricRetryLambda(
                        repository,
                        historicIdOffset,
                        callback,
                        message
                    )
                )
            }
        }
    }

    /**
     * Handles the save reply and reports to a ResultCallback2 of Boolean instead of a view.
     */
    class VideoCallUpdateCallback(
        private val callback: ResultCallback2<Boolean>,
        private val repository: HistoricRepository,
        private val userId: String,
        private val typeUser: Int,
        private val typeHistoricUser: Int,
        private val historicTime: Int?,
        private val historicId: String,
        private val historicOrigin: Int
    ) : Callback<ResponseData> {

        override fun onFailure(call: Call<ResponseData>, ex: Throwable) {
            callback.onError("Video call update historic call error internal: " + ex.message)
            callback.onComplete()
        }

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val body = response.body()
            if (body == null) {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    repository.handleError(
                        ResponseError(errorBody),
                        VideoCallRetryLambda(
                            repository,
                            userId,
                            typeUser,
                            typeHistoricUser,
                            historicTime,
                            historicId,
                            historicOrigin,
                            callback
                        )
                    )
                }
                return
            }

            // Only a success of exactly true reaches onSuccess, so it always receives true; false
            // or a missing value take the else branch.
            if (body.success == true) {
                callback.onSuccess(body.success)
                callback.onComplete()
            } else {
                // A failed save with no message reaches the caller only as onComplete, with no
                // onSuccess and no onError.
                body.message?.let { callback.onError(it) }
                callback.onComplete()
            }
        }

        class VideoCallRetryLambda(
            private val repository: HistoricRepository,
            private val userId: String,
            private val typeUser: Int,
            private val typeHistoricUser: Int,
            private val historicTime: Int?,
            private val historicId: String,
            private val historicOrigin: Int,
            private val callback: ResultCallback2<Boolean>
        ) : (Boolean, String, String?) -> Unit {
            override fun invoke(isAuthenticated: Boolean, message: String, token: String?) {
                // Same rule as the fetch retry: an authenticated result with a token repeats the
                // save with the stored arguments.
                if (isAuthenticated && token != null) {
                    repository.updateHistoricCall(
                        userId,
                        typeUser,
                        typeHistoricUser,
                        historicTime,
                        historicId,
                        historicOrigin,
                        callback
                    )
                    return
                }

                // Otherwise verification gets a second-stage lambda that repeats the save or
                // reports the message.
                repository.withVerification(
                    VideoCallUpdateRetryLambda(
                        repository,
                        userId,
                        typeUser,
                        typeHistoricUser,
                        historicTime,
                        historicId,
                        historicOrigin,
                        callback,
                        message
                    )
                )
            }
        }
    }
}
