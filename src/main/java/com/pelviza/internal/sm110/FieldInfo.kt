/*
 * Plain holder of field properties, each with a default and index at -1; its generated equals
 * compares the detail array by reference, unlike Field.
 */
package com.pelviza.internal.sm110

data class FieldInfo(
    val index: Int = -1,
    val len: Int = 0,
    val name: String = "",
    val type: String = "",
    val disable: Int = 0,
    val fixed: Int = 0,
    val detail: Array<Map<String, Int>>? = null,
    val visible: StatusBit? = null,
    val printable: StatusBit? = null,
    val related: String? = null
)
