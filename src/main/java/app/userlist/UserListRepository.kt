package app.userlist

import app.list.ListProviderFactory

/** The sources of the random video search's users, over the list providers of the session. */
class UserListRepository(val providers: ListProviderFactory)
