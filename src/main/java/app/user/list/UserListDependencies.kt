package app.user.list

import datasource.ConfigDataSource

/**
 * Holds only the ConfigDataSource given to the user list.
 */
class UserListDependencies(
    val preferences: ConfigDataSource
)
