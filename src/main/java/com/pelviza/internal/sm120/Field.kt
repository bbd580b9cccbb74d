package com.pelviza.internal.sm120

/**
 * One column of an SM120 master file as the *_struct maps in Const.kt declare it: its 1-based
 * column, whether it is a key field (key == 1), its type ("SMInt", "SMText" or "SMFloat") and
 * its width.
 */
class Field(
    val columnIndex: Int,
    val key: Int = 0,
    val type: String,
    val length: Int = 0
)
