package app.likes

/**
 * The likes/visits tab screen, as its presenter sees it.
 */
interface ScreenView
