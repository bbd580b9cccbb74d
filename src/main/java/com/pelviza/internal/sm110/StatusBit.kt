package com.pelviza.internal.sm110

/**
 * One flag of a BIN status field: name is the status field, byte is 1-based and bit is the flag's
 * name in that field's bit map.
 */
data class StatusBit(
    val name: String,
    val byte: Int,
    val bit: String
)
