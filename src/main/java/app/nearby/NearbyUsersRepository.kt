/*
 * Loads one page of nearby users for the cached user id and hands the result to a UserListView.
 * fetchUsers sends the id and offset through ApiService, and NearbyFetchCallback keeps the offset
 * so that its error path can request the same page again after the base repository's handleError
 * or withVerification allows it. On success, the users from the reply are copied into a new list
 * and shown along with the list config and any server message, and loading is then hidden.
 */
package app.nearby

import androidx.activity.l_2
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.user.list.UserListView
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.User
import app.base.BaseCoinRepository
import app.base.LocalCache

class NearbyUsersRepository(nearbyCacheLocal: LocalCache) : BaseCoinRepository(nearbyCacheLocal) {

    private val nearbyCache: LocalCache = nearbyCacheLocal

    fun fetchUsers(offset: Int?, callback: UserListView) {
        val params = HashMap<String, Any>()
        params["user_id"] = nearbyCache.userId
        // toString on a nullable Int turns 20 into "20" and null into the text "null".
        params["users_offset"] = offset.toString()
        val service = l_2.N().b() as ApiService
        service.getNearbyUsers(authParams, params).enqueue(
            NearbyFetchCallback(callback, this, offset)
        )
    }

    private class NearbyFetchCallback(
        private val callback: UserListView,
        private val repository: NearbyUsersRepository,
        private val offset: Int?
    ) : Callback<ResponseData> {
        /**
         * showUsers runs even when the reply has no users, and gets an empty list.
         */
        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            // With no body and no errorBody, the method only calls hideLoading.
            val body = response.body()
            if (body == null) {
                response.errorBody()?.let { errorBody ->
                    val error = ResponseError(errorBody)
                    repository.handleError(error) { isSuccess, message, token ->
                        if (isSuccess && token != null) {
                            // Retries with the same offset and view, so the retried reply is
                            // handled by a new NearbyFetchCallback.
                            repository.fetchUsers(offset, callback)
                        } else {
                            repository.withVerification { isRetry ->
                                if (isRetry) {
                                    repository.fetchUsers(offset, callback)
                                } else {
                                    callback.showMessage(message)
                                    callback.hideLoading()
                                }
                            }
                        }
                    }
                }
                // When an errorBody exists, hideLoading is left to the handleError path, which
                // calls it only when no retry is made.
                if (response.errorBody() == null) callback.hideLoading()
                return
            }

            val users = ArrayList<User>()
            val listConfig: ListConfig? = body.data?.listConfig
            // A null data or users list leaves the list empty, and listConfig may also be null.
            if (body.data?.users != null) {
                for (user in body.data!!.users!!) {
                    users.add(user)
                }
            }
            callback.showUsers(users, listConfig)
            body.message?.let { callback.showMessage(it) }
            callback.hideLoading()
        }

        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            // If t.message is null, the message ends with the text null.
            callback.showMessage("Nearby fetchUsers error internal: ${t.message}")
            callback.hideLoading()
        }
    }
}
