package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * Get modulus (remainder) of first number / second number
 */
internal object EvalMod : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        // first value is dividend, second value is divisor
        CsvReader().readAll(expr).forEach { colList ->
            if (colList.size >= 2) {
                var dividend = colList[0].toInt()
                var divisor = colList[1].toInt()
                // Kotlin % keeps the dividend's sign, so -7,3 gives -1; a zero divisor throws
                // ArithmeticException.
                return (dividend % divisor).toString()
            }
            return ""
        }
        return ""
    }

}
