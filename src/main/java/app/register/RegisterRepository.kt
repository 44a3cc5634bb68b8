/*
 * Talks to the registration backend and to Firestore on behalf of AuthService. sendCode and
 * checkAccount each post a form map through Retrofit with getRegisterHeaders(). They turn the
 * reply's success flag into AuthCallback calls. On an error body they go through handleError and
 * withVerification, which may restart them with the same arguments. register writes one record to
 * the users_hashes_register collection, keyed by the cached device ID when there is one, and login
 * throws.
 */
package app.register

import androidx.activity.l_2
import app.auth.AuthCallback
import app.auth.AuthService
import app.camera2.CallbackRouter
import app.core.ClassCallbackDispatcher
import app.core.FailureHandler
import app.core.SuccessHandler
import app.device.DeviceInfoCollector
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.base.BaseCoinRepository
import app.base.LocalCache
import uf.ResultCallback
import camera.CameraTaskDispatcher
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.User
import com.belnevel.common.model.Token
import logger.TaskFailureHandler
import tasks.CompleteHandler
import tasks.SaveSuccessHandler
import java.security.NoSuchAlgorithmException

/**
 * The LocalCache goes to the base class and is also kept as localCache for the FCM token and
 * device ID; device supplies the JSON sent with requests and records.
 */
class RegisterRepository(registerCacheLocal: LocalCache,
        private val device: DeviceInfoCollector
) : BaseCoinRepository(registerCacheLocal), AuthService {

    private val tag = RegisterRepository::class.java.simpleName

    private val localCache = registerCacheLocal

    /**
     * The map's value type is non-null Any, so the optional entries token_captcha, uuid and
     * user_device are left out when their value is null rather than sent as null.
     */
    override fun sendCode(userName: String, userBirthday: String,
            gender: Int, genderSearch: Int, uuid: String?, callback: AuthCallback) {
        val map = HashMap<String, Any>()
        map["user_name"] = userName
        map["user_birthday"] = userBirthday
        map["user_gender"] = gender
        map["user_gender_search"] = genderSearch
        // Hex SHA-256 of a fixed string, left-padded to at least 32 digits
        var token: String?
        try {
            // If the algorithm lookup fails, the catch below leaves token null, and token_captcha
            // is then omitted.
            val md = java.security.MessageDigest.getInstance("SHA-256")
            val bNames = md.digest("captcha".toByteArray(Charsets.UTF_8))
            // Signum 1 reads the digest bytes as a non-negative number, so no minus sign appears;
            // toString(16) drops leading zero digits.
            token = java.math.BigInteger(1, bNames).toString(16)
            // The loop pads only while the text is shorter than 32, so a result of 32 or more hex
            // digits is kept as it is.
            while (token!!.length < 32) {
                token = "0" + token
            }
        } catch (e: NoSuchAlgorithmException) {
            token = null
        }
        if (token != null) {
            map["token_captcha"] = token
        }
        if (uuid != null) {
            map["uuid"] = uuid
        }
        // toJson() is called again for the stored value; the check only keeps a null result out of
        // the map.
        if (device.toJson() != null) {
            map["user_device"] = device.toJson().toString()
        }

        val call = (l_2.N().b() as ApiService).register(getRegisterHeaders(), map)
        call.enqueue(object : Callback<ResponseData> {

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body != null) {
                    // success is compared with true and false separately, so a null flag matches
                    // neither branch, and the callback gets nothing for that reply.
                    if (body.success == true) {
                        val user = body.data?.user
                        // onLogin fires only when both user and token are present; otherwise
                        // onCancel alone follows.
                        if (user != null) {
                            val token = body.data?.token
                            if (token != null) {
                                callback.onLogin(user, token)
                            }
                        }
                        callback.onCancel()
                    }
                    if (body.success == false) {
                        val message = body.message
                        if (message != null) {
                            callback.onError(message)
                        }
                        callback.onCancel()
                    }
                } else {
                    val errorBody = response.errorBody()
                    // When errorBody is null as well, no callback is made for this reply.
                    if (errorBody != null) {
                        // A login with a non-null token resends sendCode with the same arguments;
                        // otherwise withVerification runs, and only its failure reports message.
                        handleError(ResponseError(errorBody)) { login, message, token ->
                            if (login && token != null) {
                                sendCode(userName, userBirthday, gender, genderSearch, uuid, callback)
                            } else {
                                withVerification { loginSuccess ->
                                    if (loginSuccess) {
                                        sendCode(userName, userBirthday, gender, genderSearch, uuid, callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onCancel()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // The throwable's text is not included in this message.
                callback.onError("Register email error internal")
                callback.onCancel()
            }
        })
    }

    /**
     * A success reply calls onComplete and a failure reply reports its message, each followed by
     * onCancel; a null success flag or a missing error body produces no callback.
     */
    override fun checkAccount(name: String, callback: AuthCallback) {
        val map = HashMap<String, Any>()
        map["user_name"] = name
        val call = (l_2.N().b() as ApiService).verifyRegisterName(getRegisterHeaders(), map)
        call.enqueue(object : Callback<ResponseData> {

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body != null) {
                    if (body.success == true) {
                        callback.onComplete()
                        callback.onCancel()
                    }
                    if (body.success == false) {
                        val message = body.message
                        if (message != null) {
                            callback.onError(message)
                        }
                        callback.onCancel()
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // The retry rule matches sendCode: the same name and callback are sent
                        // again after a usable login or a successful verification.
                        handleError(ResponseError(errorBody)) { login, message, token ->
                            if (login && token != null) {
                                checkAccount(name, callback)
                            } else {
                                withVerification { loginSuccess ->
                                    if (loginSuccess) {
                                        checkAccount(name, callback)
                                    } else {
                                        callback.onError(message)
                                        callback.onCancel()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Unlike sendCode, this message carries the throwable's text.
                callback.onError("Register error internal: ${t.message}")
                callback.onCancel()
            }
        })
    }

    /**
     * Writes the profile fields, uuid, FCM token and device JSON as one Firestore document;
     * createdAt is filled with the server's time when the write is applied, not with the device
     * clock.
     */
    override fun register(userName: String, userBirthday: String,
            gender: Int, genderSearch: Int, uuid: String?, callback: ResultCallback<String>) {

        val user = hashMapOf(
                "userName" to userName,
                "userBirthday" to userBirthday,
                "userGender" to gender,
                "userGenderSearch" to genderSearch)

        val tokenFcm = localCache.fcmToken

        val deviceInfo = device.toJson()

        // hashMapOf infers HashMap<String, Any?> here because uuid may be null, which also lets
        // the deviceId entry be added below.
        val update = hashMapOf(
                "user" to user,
                "uuid" to uuid,
                "tokenFcm" to tokenFcm,
                "device" to deviceInfo,
                "createdAt" to FieldValue.serverTimestamp()
        )

        val firestore = FirebaseFirestore.getInstance()
        // Without a cached device ID, add() stores the record under an ID generated by Firestore,
        // so each such call creates a new document.
        if (localCache.deviceId == null) {
            firestore.collection("users_hashes_register").add(update)
                    .addOnSuccessListener(SuccessHandler(this, callback, 4))
                    .addOnFailureListener(FailureHandler(this, callback, 6))
                    .addOnCanceledListener(ClassCallbackDispatcher(callback, 9))
                    .addOnCompleteListener(CompleteHandler(this, callback, 6))
        } else {
            // The device ID is both stored in the record and used as the document ID; set()
            // without merge options replaces any earlier document for that device.
            update["deviceId"] = localCache.deviceId!!
            firestore.collection("users_hashes_register").document(localCache.deviceId!!).set(update)
                    .addOnSuccessListener(SaveSuccessHandler(this, callback, uuid))
                    .addOnFailureListener(TaskFailureHandler(this, callback, 5))
                    .addOnCanceledListener(CallbackRouter(callback, 16))
                    .addOnCompleteListener(CameraTaskDispatcher(this, callback, 5))
        }
    }

    /**
     * Registration does not implement AuthService's login, so any call throws.
     */
    override fun login(user: User?, token: Token?) {
        throw UnsupportedOperationException()
    }
}
