/*
 * Holds one RepositoryFactory, exposed as coinRepository, and does nothing else.
 */
package app.coins

import app.user.RepositoryFactory

class CoinRepositoryHolder(val coinRepository: RepositoryFactory)
