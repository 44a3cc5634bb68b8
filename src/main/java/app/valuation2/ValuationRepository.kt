/*
 * Fetches and saves a user's valuation over the API, each request carrying the inherited auth
 * params and the user id read from local cache. Each request is enqueued with its own nested
 * handler, which turns the Retrofit result into callback calls. On an error body, the base
 * repository's handleError and withVerification decide whether to resend the same request.
 * Handlers keep the original arguments, so a retry is identical and reuses the caller's callback.
 */
package app.valuation2

import androidx.activity.l_2
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.network.ApiService
import app.valuation3.ResultCallback2
import app.valuation3.ValuationCallback
import app.valuation3.ValuationProvider
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Valuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValuationRepository(private val valuationCacheLocal: LocalCache) :
    BaseCoinRepository(valuationCacheLocal), ValuationProvider {

    /**
     * Each call builds a fresh request; handler retries come back through here with the same
     * callback, so the user id is re-read from local cache on every attempt.
     */
    fun fetchValuation(callback: ValuationCallback) {
        val request2 =
            (l_2.N().b() as ApiService).getValuation(authParams, HashMap<String, Any>().apply {
                this["user_id"] = valuationCacheLocal.userId
            })
        request2.enqueue(
            ValuationFetchResponseHandler(
                callback,
                this@ValuationRepository
            )
        )
    }

    fun saveValuation(
        rating: Int,
        valuationType: Int,
        comment: String?,
        callback: ResultCallback2<Boolean>
    ) {
        val request2 =
            (l_2.N().b() as ApiService).saveValuation(authParams, HashMap<String, Any>().apply {
                this["user_id"] = valuationCacheLocal.userId
                this["valuation_rating"] = rating
                this["valuation_type"] = valuationType
                // A null comment leaves the key out of the body entirely, since this
                // HashMap<String, Any> cannot hold null values.
                if (comment != null) {
                    this["valuation_comment"] = comment
                }
            })
        request2.enqueue(
            ValuationSaveResponseHandler(
                callback,
                this@ValuationRepository,
                rating,
                valuationType,
                comment
            )
        )
    }

    /**
     * Every path that reaches the callback ends with onCancelled, except a response with neither
     * body nor error body, which returns without calling anything.
     */
    class ValuationFetchResponseHandler(
        private val callback: ValuationCallback,
        private val repository: ValuationRepository
    ) : Callback<ResponseData> {

        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            callback.onError("Valuation fetch error internal: " + t.message)
            callback.onCancelled()
        }

        override fun onResponse(
            call: Call<ResponseData>,
            response: Response<ResponseData>
        ) {
            val body = response.body()
            if (body == null) {
                val errorBody = response.errorBody()
                if (errorBody == null) {
                    return
                }
                // With an error body, handleError decides the outcome: success with a non-null
                // token retries at once; otherwise the boolean from withVerification picks between
                // retrying and reporting errorMessage followed by onCancelled.
                repository.handleError(ResponseError(errorBody)) { success, errorMessage, token ->
                    if (success && token != null) {
                        repository.fetchValuation(this@ValuationFetchResponseHandler.callback)
                    } else {
                        repository.withVerification {
                            if (it) {
                                repository.fetchValuation(callback)
                            } else {
                                callback.onError(errorMessage)
                                callback.onCancelled()
                            }
                        }
                    }
                }
                return
            }

            val data = body.data
            val valuation = data?.valuation
            // onSuccess runs even when data or valuation is null, so it may receive null.
            callback.onSuccess(valuation)

            val message = body.message

            // A server message goes to onError after onSuccess has already run, so a caller can
            // see both for one response.
            if (message != null) {
                callback.onError(message)
            }

            callback.onCancelled()
        }
    }

    /**
     * Holds rating, type and comment so that the error path can resend exactly the same save.
     */
    class ValuationSaveResponseHandler(
        private val callback: ResultCallback2<Boolean>,
        private val repository: ValuationRepository,
        private val rating: Int,
        private val valuationType: Int,
        private val comment: String?
    ) : Callback<ResponseData> {

        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            callback.onError("Valuation save error internal: " + t.message)
            callback.onCancelled()
        }

        override fun onResponse(
            call: Call<ResponseData>,
            response: Response<ResponseData>
        ) {
            val body = response.body()
            if (body == null) {
                val errorBody = response.errorBody()
                if (errorBody == null) {
                    return
                }
                repository.handleError(ResponseError(errorBody)) { success, errorMessage, token ->
                    if (success && token != null) {
                        repository.saveValuation(rating, valuationType, comment, callback)
                    } else {
                        repository.withVerification {
                            if (it) {
                                repository.saveValuation(rating, valuationType, comment, callback)
                            } else {
                                callback.onError(errorMessage)
                                callback.onCancelled()
                            }
                        }
                    }
                }
                return
            }

            // A missing success flag counts as false, because null == true evaluates to false.
            callback.onSuccess(body.success == true)

            val message = body.message

            if (message != null) {
                callback.onError(message)
            }

            callback.onCancelled()
        }
    }
}
