package com.pelviza.internal.common

/**
 * Sends the converted tables to one scale; true when it succeeded.
 */
interface IProcScaleSending {
    fun run(result: Result, tableData: TableData): Boolean
}
