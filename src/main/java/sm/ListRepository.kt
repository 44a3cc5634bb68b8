package sm

import app.list.ListProviderFactory

/** The random video's repository: its providers (server, device cache) come from the list factory. */
class ListRepository(val apiProvider: ListProviderFactory)
