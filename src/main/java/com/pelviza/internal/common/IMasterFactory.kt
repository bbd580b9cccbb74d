package com.pelviza.internal.common

/**
 * Creates a new master by name, or null for an unknown name.
 */
interface IMasterFactory {
    fun createMaster(name: String): IMaster?
}
