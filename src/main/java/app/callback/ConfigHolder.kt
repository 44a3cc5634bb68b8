package app.callback

import shared.PrefsWrapper

/**
 * Holds one PrefsWrapper and adds no behaviour of its own.
 */
class ConfigHolder(val config: PrefsWrapper)
