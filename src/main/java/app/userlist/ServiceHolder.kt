package app.userlist

import ads.core.xe0

/**
 * Holds one xe0 reference, fixed at construction and never reassigned.
 */
class ServiceHolder( val service: xe0) {
}
