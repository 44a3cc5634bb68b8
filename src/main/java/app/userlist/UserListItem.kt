package app.userlist

/**
 * Something that can be held with the users of a list.
 */
interface UserListItem
