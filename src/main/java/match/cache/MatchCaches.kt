/*
 * Groups five match-related caches and one LocalCache into a single object that implements
 * UserListItem.
 */
package match.cache

import com.belnevel.common.model.ListConfig
import base.Cache
import app.base.LocalCache
import app.userlist.UserListItem

class MatchCaches(
    val matchCache: Cache<List<Any>>,
    val matchTwoCache: Cache<List<Any>>,
    val matchThreeCache: Cache<Pair<ListConfig, Int>>,
    val matchAdCache: Cache<Any>,
    val matchAdPositionCache: Cache<Int>,
    val matchCacheLocal: LocalCache
) : UserListItem
