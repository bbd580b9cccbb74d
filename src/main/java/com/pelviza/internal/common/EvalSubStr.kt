package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * Get substring from given string
 */
internal object EvalSubStr : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        //  possible inputs:
        // 1. str1 and position, return substring from given position to the end
        // 2. str1, position and length, return substring from given position and length
        CsvReader().readAll(expr).forEach { colList ->
            if (colList.size >= 2) {
                val str1 = colList[0]
                // Position is 0-based; a position beyond the string's length throws.
                val position1 = colList[1].toInt()
                if (colList.size > 2) {
                    val length = colList[2].toInt()

                    // Third value is a length, not an end index, so hello,1,3 gives ell; ranges
                    // past the end throw.
                    return (str1.substring(position1..(position1 + length - 1)))
                }
                return str1.substring(position1, str1.length)
            }
            return ""
        }
        return ""
    }

}
