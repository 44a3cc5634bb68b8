package app.valuation3

/**
 * Source of the rate-the-app state: the stored valuation status (ValuationCacheProvider) or the
 * server's valuation (ValuationRepository).
 */
interface ValuationProvider
