/*
 * Reads the first CSV row of expr, splits columns 0 and 1 as nested CSV lists of fonts and data,
 * and pairs them into lines font, "data"; yields "" without such a row.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * CSVの1行目（フォント列, データ列）を「フォント, "データ"」の行に展開して返す
 */
internal val evalTwsAscii = { expr: String, _: Array<Any>, _: Map<Any, Any>, _: Map<Any, Any> ->

    var ret = ""

	val reader = CsvReader()
	val lst = reader.readAll(expr)

	// 1行のみ実行
    lst.firstOrNull()?.let { cols ->

        if (cols.size < 2) return@let

        val exprData = cols[1]
        val exprFont = cols[0]

        // フォントとデータを配列化（それぞれ1行目のみ）
        var lstData: Array<String> = arrayOf()
        var lstFont: Array<String> = arrayOf()
        CsvReader().readAll(exprData).firstOrNull()?.let {
            lstData = it.toTypedArray()
        }
        CsvReader().readAll(exprFont).firstOrNull()?.let {
            lstFont = it.toTypedArray()
        }

        // データの末尾の空文字を取り除く
        var eCount = -1
        // Scans from the end: for data A,B,, the last nonempty index is 1, so eCount becomes 2.
        for (i in lstData.indices.reversed()) {
            if (lstData[i].isNotEmpty()) {
                eCount = i + 1
                break
            }
        }
        // If every entry is empty, eCount stays -1, so 0 until -1 is an empty range and nothing is
        // output.
        lstData = lstData.sliceArray(0 until eCount)
        lstData = lstData.map { it.replace("\"","\"\"") }.toTypedArray()
        lstFont = lstFont.sliceArray(0 until minOf(eCount, lstFont.size))

        // 2つのリストをZip→整形→結合
        lstFont.zip(lstData).map {
            """${it.first}, "${it.second}""""
        }.joinToString("\n").let { ret = it }
    }

	ret

}
