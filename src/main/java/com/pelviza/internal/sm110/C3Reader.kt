/*
 * Converts one record of 21 integer fields between three forms. The forms are a comma-separated
 * line, a hex string of five 4-digit fields followed by sixteen 2-digit fields (52 characters),
 * and a map keyed x, y, status, h, w, char_size1 to char_size15 and dummy. The overrides of
 * TWSReader convert between these forms, and cellToDat has no parser of its own: it goes from cell
 * to CSV to hex. The CSV parsers read only the first row and fall back to zeros on any parse
 * failure. The hex parsers catch nothing.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * The unchecked cast being silenced is the Map<String, Any> cast in cellToCsv.
 */
@Suppress("UNCHECKED_CAST")
class C3Reader : TWSReader() {
  override fun csvToDat(value: Any, length: Any, options: Any): Any {
    // datLen sizes only the fallback string, and the success path ignores it.
    val datLen = length as Int

    try {
      val data = value as String
      // readAll parses the whole text into rows of string columns, and only the first row is used
      // below.
      val rows = CsvReader().readAll(data)
      rows.forEach {
        // Returning inside forEach exits csvToDat itself, so the first row wins and later rows are
        // never read. The column order must match the slice offsets in datToCsv: indices 0 to 4
        // get width 4, and indices 5 to 20 get width 2.
        return listOf(
          it[0].toInt().toHex(4),
          it[1].toInt().toHex(4),
          it[2].toInt().toHex(4),
          it[3].toInt().toHex(4),
          it[4].toInt().toHex(4),
          it[5].toInt().toHex(2),
          it[6].toInt().toHex(2),
          it[7].toInt().toHex(2),
          it[8].toInt().toHex(2),
          it[9].toInt().toHex(2),
          it[10].toInt().toHex(2),
          it[11].toInt().toHex(2),
          it[12].toInt().toHex(2),
          it[13].toInt().toHex(2),
          it[14].toInt().toHex(2),
          it[15].toInt().toHex(2),
          it[16].toInt().toHex(2),
          it[17].toInt().toHex(2),
          it[18].toInt().toHex(2),
          it[19].toInt().toHex(2),
          it[20].toInt().toHex(2),
        ).joinToString("")
      }

      // no rows: fall back to zero-filled data
      throw Exception()
    }
    catch (e: Exception) {
      // Any failure falls back to datLen zeros: no rows, fewer than 21 columns, or a non-integer
      // value. length is cast before the try, so a non-Int datLen still throws.
      return "0".repeat(datLen)
    }
  }

  override fun csvToCell(value: Any, length: Any, options: Any): Any {
    // A map is taken to already be a cell and is returned as is, with no check of its keys or
    // values.
    if (value is Map<*, *>) {
      return value
    }

    try {
      val data = value as String
      var rows = CsvReader().readAll(data)
      rows.forEach {
        // As in csvToDat, only the first row is returned and later rows are skipped. A row with
        // fewer than 21 columns or a non-integer column throws and lands in the catch below.
        return mapOf(
          "x" to it[0].toInt(),
          "y" to it[1].toInt(),
          "status" to it[2].toInt(),
          "h" to it[3].toInt(),
          "w" to it[4].toInt(),
          "char_size1" to it[5].toInt(),
          "char_size2" to it[6].toInt(),
          "char_size3" to it[7].toInt(),
          "char_size4" to it[8].toInt(),
          "char_size5" to it[9].toInt(),
          "char_size6" to it[10].toInt(),
          "char_size7" to it[11].toInt(),
          "char_size8" to it[12].toInt(),
          "char_size9" to it[13].toInt(),
          "char_size10" to it[14].toInt(),
          "char_size11" to it[15].toInt(),
          "char_size12" to it[16].toInt(),
          "char_size13" to it[17].toInt(),
          "char_size14" to it[18].toInt(),
          "char_size15" to it[19].toInt(),
          "dummy" to it[20].toInt(),
        )
      }

      // no rows: fall back to the zero-filled cell
      throw Exception()
    }
    catch (e: Exception) {
      // The fallback has the same 21 keys as a parsed cell, so callers can read any key without a
      // missing-key case.
      return mapOf(
        "x" to 0,
        "y" to 0,
        "status" to 0,
        "h" to 0,
        "w" to 0,
        "char_size1" to 0,
        "char_size2" to 0,
        "char_size3" to 0,
        "char_size4" to 0,
        "char_size5" to 0,
        "char_size6" to 0,
        "char_size7" to 0,
        "char_size8" to 0,
        "char_size9" to 0,
        "char_size10" to 0,
        "char_size11" to 0,
        "char_size12" to 0,
        "char_size13" to 0,
        "char_size14" to 0,
        "char_size15" to 0,
        "dummy" to 0,
      )
    }
  }

  /**
   * The offsets are chars 0-3 for x, 4-7 for y, 8-11 for status, 12-15 for h and 16-19 for w.
   * After that, each field takes two chars, from char_size1 at 20-21 through dummy at 50-51. Input
   * shorter than 52 characters makes slice throw, and nothing here catches it; characters past
   * index 51 are ignored.
   */
  override fun datToCsv(value: Any, length: Any, options: Any): Any {
    val data = value as String
    val x = data.slice(0..3).hexToInt()
    val y = data.slice(4..7).hexToInt()
    val status = data.slice(8..11).hexToInt()
    val h = data.slice(12..15).hexToInt()
    val w = data.slice(16..19).hexToInt()
    val charSize1 = data.slice(20..21).hexToInt()
    val charSize2 = data.slice(22..23).hexToInt()
    val charSize3 = data.slice(24..25).hexToInt()
    val charSize4 = data.slice(26..27).hexToInt()
    val charSize5 = data.slice(28..29).hexToInt()
    val charSize6 = data.slice(30..31).hexToInt()
    val charSize7 = data.slice(32..33).hexToInt()
    val charSize8 = data.slice(34..35).hexToInt()
    val charSize9 = data.slice(36..37).hexToInt()
    val charSize10 = data.slice(38..39).hexToInt()
    val charSize11 = data.slice(40..41).hexToInt()
    val charSize12 = data.slice(42..43).hexToInt()
    val charSize13 = data.slice(44..45).hexToInt()
    val charSize14 = data.slice(46..47).hexToInt()
    val charSize15 = data.slice(48..49).hexToInt()
    val dummy = data.slice(50..51).hexToInt()

    // Values are joined in the same column order that csvToDat and csvToCell read by index.
    return listOf(
      "$x",
      "$y",
      "$status",
      "$h",
      "$w",
      "$charSize1",
      "$charSize2",
      "$charSize3",
      "$charSize4",
      "$charSize5",
      "$charSize6",
      "$charSize7",
      "$charSize8",
      "$charSize9",
      "$charSize10",
      "$charSize11",
      "$charSize12",
      "$charSize13",
      "$charSize14",
      "$charSize15",
      "$dummy",
    ).joinToString(",")
  }

  /**
   * This uses the same offsets and the same 52-character minimum as datToCsv. The result keys
   * match those that csvToCell builds and cellToCsv reads.
   */
  override fun datToCell(value: Any, length: Any, options: Any): Any {
    val data = value as String
    val x = data.slice(0..3).hexToInt()
    val y = data.slice(4..7).hexToInt()
    val status = data.slice(8..11).hexToInt()
    val h = data.slice(12..15).hexToInt()
    val w = data.slice(16..19).hexToInt()
    val charSize1 = data.slice(20..21).hexToInt()
    val charSize2 = data.slice(22..23).hexToInt()
    val charSize3 = data.slice(24..25).hexToInt()
    val charSize4 = data.slice(26..27).hexToInt()
    val charSize5 = data.slice(28..29).hexToInt()
    val charSize6 = data.slice(30..31).hexToInt()
    val charSize7 = data.slice(32..33).hexToInt()
    val charSize8 = data.slice(34..35).hexToInt()
    val charSize9 = data.slice(36..37).hexToInt()
    val charSize10 = data.slice(38..39).hexToInt()
    val charSize11 = data.slice(40..41).hexToInt()
    val charSize12 = data.slice(42..43).hexToInt()
    val charSize13 = data.slice(44..45).hexToInt()
    val charSize14 = data.slice(46..47).hexToInt()
    val charSize15 = data.slice(48..49).hexToInt()
    val dummy = data.slice(50..51).hexToInt()

    return mapOf(
      "x" to x,
      "y" to y,
      "status" to status,
      "h" to h,
      "w" to w,
      "char_size1" to charSize1,
      "char_size2" to charSize2,
      "char_size3" to charSize3,
      "char_size4" to charSize4,
      "char_size5" to charSize5,
      "char_size6" to charSize6,
      "char_size7" to charSize7,
      "char_size8" to charSize8,
      "char_size9" to charSize9,
      "char_size10" to charSize10,
      "char_size11" to charSize11,
      "char_size12" to charSize12,
      "char_size13" to charSize13,
      "char_size14" to charSize14,
      "char_size15" to charSize15,
      "dummy" to dummy,
    )
  }

  override fun cellToCsv(value: Any, length: Any, options: Any): Any {
    // A missing key interpolates as the text "null", and a non-integer value is written in its
    // string form. Either one later makes csvToDat fail on toInt for that column and return zeros.
    val data = value as Map<String, Any>
    return listOf(
      "${data["x"]}",
      "${data["y"]}",
      "${data["status"]}",
      "${data["h"]}",
      "${data["w"]}",
      "${data["char_size1"]}",
      "${data["char_size2"]}",
      "${data["char_size3"]}",
      "${data["char_size4"]}",
      "${data["char_size5"]}",
      "${data["char_size6"]}",
      "${data["char_size7"]}",
      "${data["char_size8"]}",
      "${data["char_size9"]}",
      "${data["char_size10"]}",
      "${data["char_size11"]}",
      "${data["char_size12"]}",
      "${data["char_size13"]}",
      "${data["char_size14"]}",
      "${data["char_size15"]}",
      "${data["dummy"]}",
    ).joinToString(",")
  }

  override fun cellToDat(value: Any, length: Any, options: Any): Any {
    // Going through cellToCsv means a bad cell gets csvToDat's fallback of length zeros instead of
    // an error. length must still be an Int, because csvToDat casts it outside its try.
    val csv = cellToCsv(value, length, options)
    return csvToDat(csv, length, options)
  }
}
