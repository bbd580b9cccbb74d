package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

import java.math.BigDecimal

/**
 * Return integer part of a decimal number by dropping the fractional part of the number
 */
internal object EvalTrunc : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        CsvReader().readAll(expr).forEach { colList ->
            if (colList.size == 1){
                var num = BigDecimal(colList[0].trim())
                // toInt drops the fraction toward zero, so -2.7 gives -2; values beyond Int range
                // keep only the low 32 bits.
                return num.toInt().toString()
            }
            return ""
        }
        return ""
    }

}
