package app.callback

import ads.AdConfig

/**
 * Holds one AdConfig and adds no behaviour of its own.
 */
class ConfigHolder(val config: AdConfig)
