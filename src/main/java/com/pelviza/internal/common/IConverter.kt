package com.pelviza.internal.common

/**
 * Turns one CSV row's template fields into master fields: cbSetValue(table, field, value, row).
 */
interface IConverter {
    fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit)
}
