/*
 * Multiplies the two CSV fields in expr and returns the product with its fraction dropped; the
 * other arguments are unused.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

import java.math.BigDecimal

/**
 * Return multiplication of two numbers, truncated to an integer
 */
internal object EvalMul : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        CsvReader().readAll(expr).forEach { colList ->
            if (colList.size == 2){
                var num1 = BigDecimal(colList[0].trim())
                var num2 = BigDecimal(colList[1].trim())
                // For example "2.5, 3" gives 7.5, which toInt truncates to "7".
                return (num1 * num2).toInt().toString()
            }
            // Only the first row is read; any other field count returns empty.
            return ""
        }

        return ""
    }

}
