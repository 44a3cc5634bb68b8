package provider

/**
 * A source of the random video screen's data that the list factory hands out (its cache or its
 * repository).
 */
interface ApiProvider
