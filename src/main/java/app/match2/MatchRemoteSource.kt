/*
 * Fetches nearby user cards and saves likes through ApiService calls queued with Retrofit's
 * enqueue, and reports every outcome through the UserListView or ResultCallback2 passed in. Both
 * requests send the user id kept in the LocalCache and the token from getAuthToken, which comes
 * from BaseCoinRepository. On an error response, both requests hand the error body to handleError
 * and, if that yields no token, to withVerification. A success from either one re-sends the same
 * request with the same arguments, so a request can repeat for as long as those steps keep
 * succeeding. The list path ends with hideLoading and the like path ends with onComplete.
 */
package app.match2

import androidx.activity.l_2
import app.network.ApiService
import app.userlist.UserListSource
import app.userlist.UserListView
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.base.ResultCallback2
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.User
import extensions.RequestParams
import helpers.LogUtils
import helpers.ResponseUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchRemoteSource(
        private val matchCacheLocal: LocalCache
) : BaseCoinRepository(matchCacheLocal), UserListSource
{
    override var destroyed = false

    // A null usersOffset is sent as the text "null", because Int?.toString() is used on it. Users,
    // errors and the loading state all come back through the UserListView passed in.
    override fun loadUsers(usersOffset: Int?, callback: UserListView) {
        val map = HashMap<String, Any>()
        map["user_id"] = matchCacheLocal.userId
        map["users_offset"] = usersOffset.toString()

        (l_2.N().b() as ApiService).getNearbyUserCard(getAuthToken(), map).enqueue(object : Callback<ResponseData> {
            // A network or conversion failure puts the throwable's message into the error text,
            // then closes the loading state.
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.showError("Match view error internal: ${t.message}")
                callback.hideLoading()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()

                // Retrofit leaves body() null for non-2xx responses, so errors are detected with
                // isSuccessful here, and the body is only read after this block.
                if (!response.isSuccessful) {
                    val statusCode = response.code()

                    // Status 500 and above is reported as it is. The token path below is
                    // never tried for these codes.
                    if (statusCode >= 500) {
                        statusCode.let { code ->
                            val message = response.message()
                            callback.showText(message)
                            callback.showMessage(code)
                            callback.hideLoading()
                        }
                        return
                    }

                    // When there is no error body, the method returns here and makes no view
                    // callback.
                    val errorResponse = ResponseError(response.errorBody() ?: return)
                    // Retry with the renewed token, otherwise try a refresh before giving up
                    handleError(errorResponse) { success, message, token ->
                        if (success && token != null) {
                            loadUsers(usersOffset, callback)
                        }
                        else {
                            // The callback from withVerification decides between one more retry
                            // and showing the message that handleError returned.
                            withVerification { isValid ->
                                if (isValid)
                                    loadUsers(usersOffset, callback)
                                else {
                                    callback.showError(message)
                                    callback.hideLoading()
                                }
                            }
                        }
                    }
                    return
                }

                // A successful response with no body ends here without any view callback.
                val data = responseData ?: return
                val users: MutableList<User> = mutableListOf()

                // Users are copied into a new mutable list. When data or users is null, the list
                // stays empty and showUsers still runs, with a null listConfig if data is absent.
                val listConfig = data.data?.listConfig
                (data.data?.users)?.let { liveUsers ->
                    for (liveUser in liveUsers) {
                        users.add(liveUser)
                    }
                }
                callback.showUsers(users, listConfig)
                (data.message)?.let {
                    callback.showError(it)
                }
                callback.hideLoading()
            }
        })
    }

    // The request map gets its user fields from RequestParams.addUserIds under the key names
    // "user_id" and "like_user_id", and then like_type is added.
    override fun likeUser(userId: String, likeType: Int, callback: ResultCallback2<Boolean>) {
        val map = HashMap<String, Any>()
        RequestParams.addUserIds(
                matchCacheLocal,
                map,
                "user_id",
                "like_user_id",
                userId
        )
        map["like_type"] = likeType

        (l_2.N().b() as ApiService).saveLike(getAuthToken(), map).enqueue(object : Callback<ResponseData> {
            // A failure is logged through LogUtils with the callback passed along, and onComplete
            // then closes the request.
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                LogUtils.logError(t, StringBuilder("Match save like error internal: "), callback)
                callback.onComplete()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val responseData = response.body()

                // Retrofit returns a null body for non-2xx responses, so a null body is treated as
                // the error path instead of checking isSuccessful.
                if (responseData == null) {
                    val errorResponse = ResponseError(response.errorBody() ?: return)
                    // Retry with the renewed token, otherwise try a refresh before giving up
                    handleError(errorResponse) { success, message, token ->
                        if (success && token != null) {
                            likeUser(userId, likeType, callback)
                        }
                        else {
                            withVerification { isValid ->
                                if (isValid)
                                    likeUser(userId, likeType, callback)
                                else {
                                    callback.onError(message)
                                    callback.onComplete()
                                }
                            }
                        }
                    }
                    return
                }

                // checkSuccess returns either a message to report or null. A non-null message goes
                // to onError, and a typeCode in the body is passed on as an Int before onComplete.
                val message = ResponseUtil.checkSuccess(responseData.success, true, callback, responseData)
                message?.let {
                    callback.onError(message)
                }
                responseData.typeCode?.let {
                    callback.onTypeCode(it.toInt())
                }
                callback.onComplete()
            }
        })
    }
}
