package service

import app.teldator.CallDataSource

/** What the random call's presenters reach the random video repository and cache through. */
interface ServiceHolder {
    val apiProvider: CallDataSource.Providers
}
