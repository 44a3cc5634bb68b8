/*
 * Holds the AuthFactory that the auth code reaches through this component.
 */
package app.auth2

class AuthComponent(val factory: AuthFactory)
