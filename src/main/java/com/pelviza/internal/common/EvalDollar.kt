/*
 * Resolves a reference: a number from 1 to vList.size picks that 1-based position, else the text
 * is looked up in mList, then gList.
 */
package com.pelviza.internal.common

internal object EvalDollar: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val col = expr.toIntOrNull() ?: 0
        if (col > 0 && col <= vList.size) { return vList[col -1].toString() }
        if (mList.containsKey(expr)) { return mList[expr].toString() }
        if (gList.containsKey(expr)) { return gList[expr].toString() }
        return ""
    }
}
