package callbacks

import app.core.Cache
import com.belnevel.common.model.CallConfig
import memory.KeyedMemory

/** The video call settings from the server, kept in memory for the app run, by user id. */
object BooleanCallback : Cache<CallConfig> by KeyedMemory()
