package teldator

/** The random video screen's data source type, under the name this package gives it. */
typealias ApiProvider = provider.ApiProvider
