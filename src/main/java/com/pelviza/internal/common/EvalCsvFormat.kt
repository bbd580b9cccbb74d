/*
 * Escapes text for a quoted CSV field by doubling each double quote.
 */
package com.pelviza.internal.common

internal object EvalCsvFormat: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        return expr.replace("\"","\"\"")
    }
}
