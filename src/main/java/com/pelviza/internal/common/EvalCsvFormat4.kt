/*
 * Replaces each double quote with four, the same as escaping it twice.
 */
package com.pelviza.internal.common

internal object EvalCsvFormat4: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        return expr.replace("\"","\"\"\"\"")
    }
}
