package com.pelviza.internal.common

/**
 * Remove whitespace from beginning and end of a string
 */
internal object EvalTrim : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        // The whole expr is trimmed as one value; commas are not split.
        return expr.trim()
    }

}
