package app.store2

/**
 * Marks a repository that calls the API server.
 */
interface ApiProvider
