/*
 * Holds an AuthFactory as source and defines no behaviour of its own.
 */
package app.story

import app.auth2.AuthFactory

class StoryManager(val source: AuthFactory)
