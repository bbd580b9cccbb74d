/*
 * Answers TRUE when the argument is empty after trimming, else FALSE, so "  " gives TRUE.
 */
package com.pelviza.internal.common

internal object IsEmptyFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        return if (expr.trim().isEmpty()) "TRUE" else "FALSE"
    }
}
