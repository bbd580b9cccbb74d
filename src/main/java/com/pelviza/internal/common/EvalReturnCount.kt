/*
 * Counts the newline-separated entries in expr and returns "0" for an empty string; the other
 * arguments are unused.
 */
package com.pelviza.internal.common

/**
 * Return number of entries in newline separated string
 */
internal object EvalReturnCount : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        // This check is needed because splitting "" gives one empty element, which would count as
        // 1.
        return if (expr.isEmpty()) {
            "0"
        } else {
            expr.split("\n").size.toString()
        }
    }

}
