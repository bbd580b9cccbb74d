/*
 * Reads the whole argument as hex text with hexToInt and returns the number as decimal text,
 * ignoring the other three arguments.
 */
package com.pelviza.internal.common

internal object HexToIntFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        return expr.hexToInt().toString()
    }
}
