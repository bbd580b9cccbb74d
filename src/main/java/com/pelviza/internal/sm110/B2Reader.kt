/*
 * Converts a six-field record (x, y, status, h, w, logo_size) between three forms: a map keyed by
 * those names, a comma-separated line of decimal values, and a DAT string of four hex characters
 * per field. Cell-to-DAT conversion goes through the CSV form, so cellToCsv and csvToDat must
 * agree on field order. The CSV parsers read only the first row and return all-zero output when
 * parsing fails.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class B2Reader : TWSReader() {
    /**
     * 将Cell类型数据转换为DAT类型
     * @param cell 目标Cell类型数据
     * @param width DAT数据格式宽度
     * @param format 格式参数
     * @return 返回DAT类型数据
     */
    override fun cellToDat(cell: Any, width: Any, format: Any): Any {
        // The CSV built here lists h before w, the order csvToDat reads.
        val csv = cellToCsv(cell, width, format)
        return csvToDat(csv, width, format)
    }

    /**
     * 将CSV类型数据转换为Cell类型
     * @param csv 目标CSV类型数据
     * @param width DAT数据格式宽度
     * @param format 格式参数
     * @return 返回Cell类型数据
     */
    override fun csvToCell(csv: Any, width: Any, format: Any): Any {
        // A map is taken to be a cell already and is returned unchanged.
        if (csv is Map<*, *>) return csv
        try {
            val csvReader = CsvReader()
            csvReader.readAll(csv as String).forEach {
                // Returning inside the loop means only the first row is used; fewer than six
                // columns or a non-integer value throws and lands on the zero map below.
                return mapOf(
                    "x" to it[0].toInt(),
                    "y" to it[1].toInt(),
                    "status" to it[2].toInt(),
                    "h" to it[3].toInt(),
                    "w" to it[4].toInt(),
                    "logo_size" to it[5].toInt(),
                )
            }
            // Reached only when the text has no rows.
            throw Exception()
        } catch (ex: Exception) {
            return mapOf(
                "x" to 0,
                "y" to 0,
                "status" to 0,
                "h" to 0,
                "w" to 0,
                "logo_size" to 0
            )
        }
    }

    /**
     * 将DAT类型数据转换为CSV类型
     * @param dat 目标DAT类型数据
     * @param width DAT数据格式宽度
     * @param format 格式参数
     * @return 返回CSV类型数据
     */
    override fun datToCsv(dat: Any, width: Any, format: Any): Any {
        // The string needs at least 24 characters or slicing throws, and nothing here catches it.
        dat as String
        val x = dat.slice(0..3).hexToInt()
        val y = dat.slice(4..7).hexToInt()
        val status = dat.slice(8..11).hexToInt()
        val h = dat.slice(12..15).hexToInt()
        val w = dat.slice(16..19).hexToInt()
        val logosize = dat.slice(20..23).hexToInt()
        return arrayOf(x, y, status, h, w, logosize).joinToString(separator = ",") { it.toString() }
    }

    /**
     * 将DAT类型数据转换为Cell类型
     * @param dat 目标DAT类型数据
     * @param width DAT数据格式宽度
     * @param format 格式参数
     * @return 返回Cell类型数据
     */
    override fun datToCell(dat: Any, width: Any, format: Any): Any {
        dat as String
        // For example "000A00140001003200640008" yields x=10, y=20, status=1, h=50, w=100,
        // logo_size=8.
        val x = dat.slice(0..3).toInt(16)
        val y = dat.slice(4..7).toInt(16)
        val status = dat.slice(8..11).toInt(16)
        val h = dat.slice(12..15).toInt(16)
        val w = dat.slice(16..19).toInt(16)
        val logosize = dat.slice(20..23).toInt(16)
        return mapOf(
            "x" to x,
            "y" to y,
            "status" to status,
            "h" to h,
            "w" to w,
            "logo_size" to logosize
        )
    }

    /**
     * 将Cell类型数据转换为CSV类型
     * @param cell 目标Cell类型数据
     * @param width DAT数据格式宽度
     * @param format 格式参数
     * @return 返回CSV类型数据
     */
    override fun cellToCsv(cell: Any, width: Any, format: Any): Any {
        cell as Map<*, *>
        val x = cell["x"]
        val y = cell["y"]
        val status = cell["status"]
        val w = cell["w"]
        val h = cell["h"]
        val logoSize = cell["logo_size"]
        // h is written before w to match the DAT layout; a missing key becomes the text "null",
        // which later fails integer parsing.
        return arrayOf(x, y, status, h, w, logoSize).joinToString(separator = ",") { it.toString() }
    }

    /**
     * 将CSV类型数据转换为DAT类型
     * @param csv 目标CSV类型数据
     * @param width DAT数据格式宽度
     * @param format 格式参数
     * @return 返回DAT类型数据
     */
    override fun csvToDat(csv: Any, width: Any, format: Any): Any {
        try {
            val csvReader = CsvReader()
            csvReader.readAll(csv as String).forEach {
                // Only the first row is encoded; each value passes through toHex(4) and the six
                // pieces are joined with no separator.
                return arrayOf(
                    it[0].toInt().toHex(4),
                    it[1].toInt().toHex(4),
                    it[2].toInt().toHex(4),
                    it[3].toInt().toHex(4),
                    it[4].toInt().toHex(4),
                    it[5].toInt().toHex(4)
                ).joinToString(separator = "")
            }
            throw Exception()
        } catch (ex: Exception) {
            // width must be an Int, otherwise this cast throws out of the catch block.
            return "0".repeat(width as Int)
        }
    }


}
