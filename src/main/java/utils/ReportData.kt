package utils

import org.json.JSONException
import org.json.JSONObject

/**
 * Class that helps saving information to the report
 */
class ReportData private constructor() {

    companion object {
        @JvmField
        val instance: ReportData? = null

        @JvmField
        var json: JSONObject? = JSONObject()

        /**
         * A new object replaces the shared one, so references taken earlier keep the old data.
         */
        @JvmStatic
        fun reset() {
            json = null
            json = JSONObject()
        }

        /**
         * Add an item to the report
         */
        @JvmStatic
        fun put(key: String?, value: String?) {
            try {
                // A null key makes put throw JSONException, which is only logged. A null value
                // removes the key.
                json?.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

    }
}
