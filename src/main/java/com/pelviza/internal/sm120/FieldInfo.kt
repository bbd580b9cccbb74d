package com.pelviza.internal.sm120

/**
 * A field as Master keeps it: its column, its name, the default value a new row gets, and a short
 * "name type" description.
 */
class FieldInfo(
    val index: Int,
    val name: String,
    val type: () -> Any,
    val desc: String
)
