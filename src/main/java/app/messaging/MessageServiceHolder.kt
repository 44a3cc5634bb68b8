/*
 * Holds a MessageDataSourceFactory as a public read-only property and adds no behaviour of its
 * own.
 */
package app.messaging

import messagefactory.MessageDataSourceFactory

class MessageServiceHolder(
    val client: MessageDataSourceFactory
) {

}
