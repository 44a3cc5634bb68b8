package m4

import app.base.LocalCache

/** The video call's content (gifts, complaints) as the session store's user reaches the server. */
class ContentDataSource(val localCache: LocalCache)
