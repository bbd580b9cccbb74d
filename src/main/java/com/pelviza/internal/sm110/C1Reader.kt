/*
 * Converts a nine-field record (x, y, status, h, w and four char sizes) between a CSV line, a
 * 28-character hex string and a key-value map. In the hex form, the first five fields take four
 * digits each and the last four take two, at fixed offsets. cellToDat passes through the CSV form,
 * so it shares csvToDat's parsing and its fallback. The CSV readers return all-zero output when
 * parsing fails, while the hex readers have no try block.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class C1Reader : TWSReader() {
    override fun csvToDat(input: Any, length: Any, extra: Any): Any {
        // Any failure, such as a short row or a non-integer field, returns length zeros, so length
        // must be an Int or the catch itself throws.
        return try {
            val objects: List<String> = CsvReader().readAll(data = input as String).first()
            // Widths give 5×4 + 4×2 = 28 characters, matching the offsets datToCsv slices back
            // out.
            Array(size = 9) { index: Int ->
                when (index) {
                    5, 6, 7, 8 -> toHex(value = objects[index].toInt(), width = 2)
                    else -> toHex(value = objects[index].toInt(), width = 4)
                }
            }.let { data: Array<String> ->
                data.joinToString(separator = "")
            }
        } catch (ex: Exception) {
            "0".repeat(n = (length as Int))
        }
    }

    override fun csvToCell(input: Any, length: Any, extra: Any): Any {
        // A map is returned as is, without checking its keys.
        if (input is Map<*, *>) {
            // Already in cell form
            return input
        } else {
            return try {
                val objects: List<String> = CsvReader().readAll(data = input as String).first()
                mapOf(
                    "x" to Integer.parseInt(objects[0]),
                    "y" to Integer.parseInt(objects[1]),
                    "status" to Integer.parseInt(objects[2]),
                    "h" to Integer.parseInt(objects[3]),
                    "w" to Integer.parseInt(objects[4]),
                    "char_size1" to Integer.parseInt(objects[5]),
                    "char_size2" to Integer.parseInt(objects[6]),
                    "char_size3" to Integer.parseInt(objects[7]),
                    "char_size4" to Integer.parseInt(objects[8])
                )
            } catch (ex: Exception) {
                // Every field falls back to 0, matching the zero hex string csvToDat gives on
                // failure.
                mapOf(
                    "x" to 0,
                    "y" to 0,
                    "status" to 0,
                    "h" to 0,
                    "w" to 0,
                    "char_size1" to 0,
                    "char_size2" to 0,
                    "char_size3" to 0,
                    "char_size4" to 0
                )
            }
        }
    }

    /**
     * Only characters 0 to 27 are read, so any further characters are ignored, and a shorter
     * string makes slice throw.
     */
    override fun datToCsv(input: Any, length: Any, extra: Any): Any {
        return (input as String).run {
            intArrayOf(
                hexToInt(hex = slice(indices = 0 until 4)),
                hexToInt(hex = slice(indices = 4 until 8)),
                hexToInt(hex = slice(indices = 8 until 12)),
                hexToInt(hex = slice(indices = 12 until 16)),
                hexToInt(hex = slice(indices = 16 until 20)),
                hexToInt(hex = slice(indices = 20 until 22)),
                hexToInt(hex = slice(indices = 22 until 24)),
                hexToInt(hex = slice(indices = 24 until 26)),
                hexToInt(hex = slice(indices = 26 until 28))
            ).joinToString(separator = ",")
        }
    }

    override fun datToCell(input: Any, length: Any, extra: Any): Any {
        return (input as String).run {
            mapOf(
                "x" to hexToInt(hex = slice(indices = 0 until 4)),
                "y" to hexToInt(hex = slice(indices = 4 until 8)),
                "status" to hexToInt(hex = slice(indices = 8 until 12)),
                "h" to hexToInt(hex = slice(indices = 12 until 16)),
                "w" to hexToInt(hex = slice(indices = 16 until 20)),
                "char_size1" to hexToInt(hex = slice(indices = 20 until 22)),
                "char_size2" to hexToInt(hex = slice(indices = 22 until 24)),
                "char_size3" to hexToInt(hex = slice(indices = 24 until 26)),
                "char_size4" to hexToInt(hex = slice(indices = 26 until 28))
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun cellToCsv(input: Any, length: Any, extra: Any): Any {
        // The key order fixes the CSV column order csvToDat expects, and a missing key is written
        // as the text null.
        return (input as Map<String, Any?>).run {
            arrayOf(
                "x",
                "y",
                "status",
                "h",
                "w",
                "char_size1",
                "char_size2",
                "char_size3",
                "char_size4"
            ).map { key ->
                get(key)
            }.joinToString(separator = ",")
        }
    }

    /**
     * A map with a missing or non-integer value fails toInt in csvToDat, so the result is length
     * zeros.
     */
    override fun cellToDat(input: Any, length: Any, extra: Any): Any {
        return cellToCsv(input = input, length = length, extra = extra).let { data: Any ->
            csvToDat(input = data, length = length, extra = extra)
        }
    }
}
