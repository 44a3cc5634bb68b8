package app.userlist

import ads.core.ApiClient

/**
 * Holds one ApiClient reference, fixed at construction and never reassigned.
 */
class ServiceHolder( val service: ApiClient) {
}
