/*
 * Stores one value into a table's field at a given row.
 */
package com.pelviza.internal.common

interface ISetValue {
    fun setValue(tableName: String, fieldName: String, value: String, lineNo: Int)
}
