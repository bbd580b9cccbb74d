package com.pelviza.internal.sm110

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.decode
import com.pelviza.internal.common.encode
import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex

/**
 * CSV is one `font,"text"` line a printed line (inner quotes doubled), lines joined by "\n"; a
 * space after the comma, as twsascii writes it, is allowed. Cell is an array of maps with the keys
 * font and text. DAT is one segment a line: a font byte, a length byte and that many text bytes;
 * "0D" goes between segments and "0C" after the last, so 20,"AB" and 20,"C" give
 * 140241420D1401430C.
 */
class ASCIIReader : TWSReader() {
    override fun csvToDat(value: Any, length: Any, options: Any): Any {
        return try {
            (csvToCell(value, length, options) as Array<*>).filterIsInstance<Map<String, String>>()
                .joinToString("0D", postfix = "0C") {
                    // Text goes through encode and convertPcToScale as BYTES does.
                    val bytes = Common.convertPcToScale(encode(it["text"]!!))
                    toHex(it["font"]!!.toInt()) + toHex(bytes.size) + toHex(bytes)
                }
        } catch (ex: Exception) {
            // A font that is not a number, such as the "null" of an unset field, gives length
            // zeros, which read back as one empty line.
            "0".repeat(length as Int)
        }
    }

    override fun datToCsv(value: Any, length: Any, options: Any): Any {
        val dat = value as String
        val lines = arrayListOf<String>()
        var pos = 0
        // Walks the segments the way Master.getLengthOfAscii measures them: after a segment, "0C"
        // ends the field and "00"/"0D" bytes are skipped before the next one.
        while (pos + 4 <= dat.length) {
            val font = hexToInt(dat.slice(pos until pos + 2))
            val end = pos + 4 + hexToInt(dat.slice(pos + 2 until pos + 4)) * 2
            val text = decode(Common.convertScaleToPc(fromHex(dat.slice(pos + 4 until end))))
            lines.add("$font,\"${text.replace("\"", "\"\"")}\"")
            pos = end
            if (dat.startsWith("0C", pos)) break
            while (dat.startsWith("00", pos) || dat.startsWith("0D", pos)) pos += 2
        }
        return lines.joinToString("\n")
    }

    override fun csvToCell(value: Any, length: Any, options: Any): Any {
        // A cell that is already an array is returned unchanged.
        if (value is Array<*>) return value
        // The font is the text before the first comma, kept as text; the rest is the text, its
        // quotes removed and doubled quotes undone. A line without a comma has empty text.
        return (value as String).split("\n").map { line ->
            val text = line.substringAfter(',', "").trim()
            mapOf(
                "font" to line.substringBefore(',').trim(),
                "text" to if (text.length >= 2 && text.startsWith('"') && text.endsWith('"')) {
                    text.substring(1, text.length - 1).replace("\"\"", "\"")
                } else text
            )
        }.toTypedArray()
    }
}
