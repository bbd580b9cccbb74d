/*
 * Describes one record field: name, key, type, length, flags, optional bit-detail maps, a related
 * field name and two StatusBit references. The secondary constructor maps the *_struct naming onto
 * the primary one and leaves isSize and disable at 0. equals and hashCode are written by hand so
 * that the detail array is compared by content through Arrays.equals and Arrays.hashCode, where
 * the generated data class versions would compare it by reference.
 */
package com.pelviza.internal.sm110

import java.util.Arrays

data class Field(
    val name: String,
    val key: Int = 0,
    val type: String,
    val length: Int,
    val isSize: Int = 0,
    val disable: Int = 0,
    val detail: Array<Map<String, Int>>? = null,
    val related: String? = null,
    val fixed: Int = 0,
    val visible: StatusBit? = null,
    val printable: StatusBit? = null
) {
    /**
     * The names the *_struct tables use: statusBit is visible, statusBit1 printable, bitsMap
     * detail, subStatusBitRef related and used fixed; defaultRequired is not kept.
     */
    constructor(name: String, key: Int = 0, type: String, length: Int, statusBit: StatusBit? = null, statusBit1: StatusBit? = null, bitsMap: Array<Map<String, Int>>? = null, subStatusBitRef: String? = null, used: Int = 0, defaultRequired: Int = 0) :
            this(name, key, type, length, 0, 0, bitsMap, subStatusBitRef, used, statusBit, statusBit1)

    // fixed is not part of equality or the hash
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Field

        if (name != other.name) return false
        if (key != other.key) return false
        if (type != other.type) return false
        if (length != other.length) return false
        if (isSize != other.isSize) return false
        if (disable != other.disable) return false
        // Arrays.equals is shallow, so the maps inside are compared with their own equals.
        if (!Arrays.equals(detail, other.detail)) return false
        if (related != other.related) return false
        if (visible != other.visible) return false
        if (printable != other.printable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Each step multiplies by 31 and adds the next member; a null member adds 0.
        result = 31 * result + key
        result = 31 * result + type.hashCode()
        result = 31 * result + length
        result = 31 * result + isSize
        result = 31 * result + disable
        result = 31 * result + (detail?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (related?.hashCode() ?: 0)
        result = 31 * result + (visible?.hashCode() ?: 0)
        result = 31 * result + (printable?.hashCode() ?: 0)
        return result
    }
}
