package videorepository

import app.list.ListProviderFactory
import app.teldator.CallDataSource
import service.ServiceHolder

/** The random video repository and cache of the session's list providers, for the random call's presenters. */
class ListProviderWrapper(factory: ListProviderFactory) : ServiceHolder {
    override val apiProvider: CallDataSource.Providers = CallDataSource.Providers(factory)
}
