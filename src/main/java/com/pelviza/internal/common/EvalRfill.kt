package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * Right pads a string with specified pad character until it is of given length
 * Padding character can be omited, by default it's "0"
 */
internal object EvalRfill : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        // value, length, pad char(by default it's "0")
        // eg. 1000, 10, 0
        CsvReader().readAll(expr).forEach { colList ->
            if (colList.size in arrayOf(2, 3)) {
                val item = colList[0]
                var padChar = "0"
                // A non-numeric length throws NumberFormatException.
                val count = colList[1].toInt()
                if (colList.size == 3) {
                    padChar = colList[2]
                }
                // padChar is repeated whole, so a longer pad can overshoot the length: ab,5,xy
                // gives abxyxyxy. Longer items are never cut.
                return "$item${padChar.repeat((count - item.length).coerceAtLeast(0))}"
            }
            return ""
        }
        return ""
    }
}
