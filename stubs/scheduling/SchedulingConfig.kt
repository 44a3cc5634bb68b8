// Stands in for the renamed upload scheduling config of Google's data transport (not served) that
// viewmodel.ConfigProvider builds: per priority a delay, a maximum delay and flags.
package scheduling

import time.Clock
import transport.Priority

interface SchedulingConfig {
    enum class Flag { NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING }

    class Value(val delta: Long, val maxAllowedDelay: Long, val flags: Set<Flag>) {
        abstract class Builder {
            var delta: Long? = null
            var maxAllowedDelay: Long? = null
            var flags: Set<Flag> = emptySet()

            fun setDelay(delay: Long): Builder = apply { delta = delay }

            /** The longest delay any priority allows: one day. */
            fun setDefaultMaxDelay(): Builder = apply { maxAllowedDelay = 86400000L }

            fun build(): Value = Value(
                checkNotNull(delta) { "Missing required properties: delta" },
                checkNotNull(maxAllowedDelay) { "Missing required properties: maxAllowedDelay" },
                flags
            )
        }

        companion object {
            fun builder(): Builder = DefaultConfigValue.Builder()
        }
    }
}

class DefaultConfigValue {
    class Builder : SchedulingConfig.Value.Builder()
}

class DefaultSchedulingConfig(val clock: Clock?, val values: Map<Priority, SchedulingConfig.Value>) : SchedulingConfig
