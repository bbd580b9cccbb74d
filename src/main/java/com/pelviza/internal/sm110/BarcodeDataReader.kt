package com.pelviza.internal.sm110

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.decode
import com.pelviza.internal.common.encode
import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.toHex

/**
 * Cell and CSV forms are the same text here; DAT is that text's encoded bytes, converted to scale
 * representation and written as uppercase hex.
 */
class BarcodeDataReader : TWSReader() {
    override fun csvToDat(input: Any, length: Any, extra: Any): Any {
        val csvAsString: String = input as String

        // Encode to bytes
        return encode(value = csvAsString)
            .let { encodedValue: ByteArray ->

                // Convert from PC to scale representation
                Common.convertPcToScale(value = encodedValue)
            }.let { processedValue: ByteArray ->

                // Return as String in upper case hex
                toHex(value = processedValue).uppercase()
            }
    }

    /**
     * Undoes csvToDat in reverse order: hex to bytes, scale to PC, then decode to text.
     */
    override fun datToCsv(input: Any, length: Any, extra: Any): Any {
        val datAsString: String = input as String

        // Parse from Hex into ByteArray
        return fromHex(value = datAsString)
            .let { parsedValue: ByteArray ->

                // Convert from scale to PC representation
                Common.convertScaleToPc(value = parsedValue)
            }.let { processedValue: ByteArray ->

                // Decode to String
                decode(value = processedValue)
            }
    }

    override fun datToCell(input: Any, length: Any, extra: Any): Any {
        return datToCsv(input = input, length = length, extra = extra)
    }

    override fun cellToDat(input: Any, length: Any, extra: Any): Any {
        return csvToDat(input = input, length = length, extra = extra)
    }
}
