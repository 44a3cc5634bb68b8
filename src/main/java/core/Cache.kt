package core

/** The in-memory caches the notification loader groups (the same per-user cache as app.core.Cache). */
typealias Cache<T> = app.core.Cache<T>
