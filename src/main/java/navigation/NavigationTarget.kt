package navigation

import app.core.Cache
import com.belnevel.common.model.User
import memory.KeyedMemory

/** The thumbnails of users online for video, kept in memory for the app run, by user id. */
object NavigationTarget : Cache<List<User>> by KeyedMemory()
