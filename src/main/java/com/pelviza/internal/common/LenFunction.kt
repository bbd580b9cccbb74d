/*
 * Returns the character count of the untrimmed argument as decimal text, so " ab" gives 3.
 */
package com.pelviza.internal.common

internal object LenFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        return expr.length.toString()
    }
}
