package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalCase: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            // Only rows with an even field count are evaluated; an odd count yields an empty
            // string.
            if (colList.size % 2 != 0) { return "" }
            val sName = colList[0].trim()
            // The first field is the name; later fields are value and result pairs from index 1,
            // and the last field is the default.
            var cp = 1
            do {
                val sVal = colList[cp].trim()
                if (sVal == sName) { return colList[cp + 1] }
                cp += 2
                if (cp >= colList.size) { return "" }
                if (cp == colList.size - 1) { return colList[cp] }
            } while (cp < colList.size)
            return colList[cp + 1]
        }
        return ""
    }
}
