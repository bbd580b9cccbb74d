package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * Checks if two values are different
 * 1. list of 2 str, if str1 and str2 not same, return TRUE, else FALSE
 * 2. any other number of values returns FALSE
 * 3. empty input returns TRUE
 */
internal object EvalNotEquals : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        CsvReader().readAll(expr).forEach { colList ->
            if (colList.size == 2){
                // Comparison is exact string equality, so "1" and "1.0" count as different.
                return if(colList[0] == colList[1]) "FALSE" else "TRUE"
            }
            return "FALSE"
        }

        // Reached only when the CSV has no rows, such as empty expr.
        return "TRUE"
    }

}
