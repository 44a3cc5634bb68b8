package app.user.list

import viewmodel.ConfigProvider

/**
 * Holds only the ConfigProvider given to the user list.
 */
class UserListDependencies(
    val preferences: ConfigProvider
)
