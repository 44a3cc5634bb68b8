package com.belnevel.common.registry

/**
 * The values registered in this run (the edit screen registers the path of each photo it uploads as
 * the main one), in the order they came.
 */
object ValueRegistry {
    private val values = ArrayList<String>()

    @JvmStatic
    fun register(value: String) {
        synchronized(values) { values.add(value) }
    }
}
