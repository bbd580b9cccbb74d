/*
 * Parses the argument as a decimal Int, converts it with toHex and returns that hex text in upper
 * case.
 */
package com.pelviza.internal.common

internal object IntToHexFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val hex = expr.toInt().toHex()
        return hex.toUpperCase()
    }
}
