/*
 * Round-trips single fields and whole records of the SM110 record layer between CSV text, hex
 * record text and cell form. Each reader test converts a value one way and checks that the other
 * direction restores it, so a change to padding, width or byte order on one side shows up as a
 * mismatch. The record tests build rows through PluMaster or a hand-made Master, export them to
 * hex and read them back with addRows. Along the way they check the record size field and a group
 * that is left out when empty. A few checks also cover MasterFactory, the ITF tables of both
 * packages and a package-level main.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.port.convertDescPlu
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigInteger

class RecordTest {
    @Test
    fun `BCD and HEX fields are padded to their width and read back`() {
        // Widths count hex digits: 12 becomes eight BCD digits with leading zeros, and reading
        // back yields a BigInteger rather than a string.
        assertEquals("00000012", BCDReader().csvToDat("12", 8, 0))
        assertEquals(BigInteger("12"), BCDReader().datToCsv("00000012", 8, 0))
        // 300 is 0x12C, so in four hex digits it is 012C; the cell form must come back to the same
        // text.
        assertEquals("012C", HEXReader().csvToDat("300", 4, 0))
        assertEquals(BigInteger("300"), HEXReader().datToCsv("012C", 4, 0))
        assertEquals("012C", HEXReader().cellToDat(HEXReader().datToCell("012C", 4, 0), 4, 0))
    }

    @Test
    fun `BIN status bytes map named bits both ways`() {
        // Each detail map belongs to one byte and maps a name to a bit position counted from the
        // least significant bit: A=0 and B=2 match the two set bits of 00000101, and C=7 is the
        // top bit of 10000000.
        val info = FieldInfo(len = 2, name = "Status", type = "BIN", detail = arrayOf(mapOf("A" to 0, "B" to 2), mapOf("C" to 7)))

        val cell = BINReader().csvToCell("00000101 10000000", 4, info) as Array<*>

        // Both named bits of the first byte are set, so each maps to 1.
        assertEquals(mapOf("A" to 1, "B" to 1), cell[0])
        assertEquals(mapOf("C" to 1), cell[1])
        // The bytes 0x05 and 0x80 give the four hex digits 0580.
        assertEquals("0580", BINReader().cellToDat(cell, 4, info))
        assertEquals("00000101 10000000", BINReader().datToCsv("0580", 4, info))
    }

    @Test
    fun `ASCII lines become font, length and text segments`() {
        val csv = "20,\"AB\"\n21,\"C\"\"D\""

        // Each CSV line holds a font code and a quoted text in which a doubled quote stands for
        // one quote mark, and datToCsv must restore the same quoting.
        val dat = ASCIIReader().csvToDat(csv, 412, 0)

        assertEquals("140241420D150343224" + "40C", dat)
        assertEquals(csv, ASCIIReader().datToCsv(dat, 412, 0))
    }

    @Test
    fun `EAN data keeps twelve digits with the check digit as it is`() {
        // The code 1234500000 is zero-filled on the right to eleven digits, and the given check
        // digit 5 is appended unchanged; an empty check digit becomes 0, and empty input gives
        // twelve zeros.
        val dat = EANReader().csvToDat("1234500000,EAN,5", 12, 0)

        assertEquals("123450000005", dat)
        assertEquals("1234500000,EAN,5", EANReader().datToCsv(dat, 12, 0))
        assertEquals("123450000000", EANReader().csvToDat("12345,EAN,", 12, 0))
        assertEquals("000000000000", EANReader().csvToDat("", 12, 0))
    }

    @Test
    fun `B1 to B4 and C2 frames read hex and write back what they read`() {
        // Each of the five readers must give back exactly these bytes from both its CSV form and
        // its cell form.
        val frame = "000A0010000000200030" + "0C10"
        for (reader in listOf(B1Reader(), B2Reader(), B3Reader(), B4Reader(), C2Reader())) {
            assertEquals(frame, reader.csvToDat(reader.datToCsv(frame, frame.length, 0), frame.length, 0), "$reader")
            assertEquals(frame, reader.cellToDat(reader.datToCell(frame, frame.length, 0), frame.length, 0), "$reader")
        }
        // With the rest zero, B1Reader reads the leading 000A as the first CSV value, decimal 10.
        assertEquals("10", (B1Reader().datToCsv("000A" + "0".repeat(frame.length - 4), frame.length, 0) as String).substringBefore(","))
    }

    @Test
    fun `a multi barcode's code is hex in the record and decimal in CSV`() {
        // The code 76 passes through the record in hex and comes back as 76, while the text comes
        // back quoted.
        assertEquals("1,\"AB\",76", MultiBarcodeReader().datToCsv(MultiBarcodeReader().csvToDat("1,AB,76", 102, 0), 102, 0))
    }

    @Test
    fun `a record's size field counts its bytes and an empty conditional group is left out`() {
        // Feeds the values through the SM110 part of convertDescPlu, keeps only Plu-table values,
        // stores each in the first slot of its field and exports the single row as hex.
        fun record(values: Map<String, String>): String {
            val plu = PluMaster()
            val row = plu.createRow()
            convertDescPlu.sm110!!.run(1, values) { table, field, value, _ -> if (table == "Plu") row[field]?.set(0, value) }
            plu.addRow(row)
            return plu.exportDat()
        }
        val item = mapOf("PLUNo" to "12", "ItemCode" to "12345", "UnitPrice" to "150", "WeightingFlag" to "1",
            "BarcodeFlag" to "02", "BarcodeType" to "EAN", "BarcodeX" to "0", "LabelFormat1" to "1", "Commodity1" to "Apple")

        // Only the first record has a place code, and the second uses PLUNo 13, so all three read
        // back as separate rows.
        val withPlace = record(item + ("PlaCode" to "7"))
        val without = record(item + ("PLUNo" to "13"))
        val sparse = PluMaster().apply { addRow(createRow().apply { this["PLUNo"]!![0] = "14"; this["UnitPrice"]!![0] = "99" }) }.exportDat()

        // Hex characters 8 to 11 hold the record size, which must equal the record's byte count,
        // half its hex length.
        for (dat in listOf(withPlace, without, sparse)) assertEquals(dat.length / 2, hexToInt(dat.substring(8, 12)))
        // The place group adds exactly one byte when filled and nothing when empty.
        assertEquals(1, (withPlace.length - without.length) / 2)
        val read = PluMaster().apply { addRows(listOf(withPlace, without, sparse).joinToString("\n")) }.allData
        assertEquals(listOf("12", "13", "14"), read.map { it["PLUNo"]!![0] })
        assertEquals("7", read[0]["PlaceNumber"]!![0])
        for (row in read.drop(1)) assertNull(row["PlaceNumber"]!![0])
        assertEquals("99", read[2]["UnitPrice"]!![0])
        // A row with most fields unset must not write the text NULL, and its status group reads
        // back as four zero bytes.
        assertTrue(!sparse.contains("NULL"))
        assertEquals("00000000 00000000 00000000 00000000", read[2]["PLUStatus1B"]?.get(0))
    }

    @Test
    fun `an empty master exports nothing and an unknown name has no master`() {
        assertEquals("", PluMaster().exportDat())
        // Even an empty master exports one CSV line.
        assertEquals(1, PluMaster().exportCsv().trim().lines().size)
        assertNull(MasterFactory().createMaster("Xyz"))
        assertNull(com.pelviza.internal.sm120.MasterFactory().createMaster("Xyz"))
    }

    @Test
    fun `the Const main prints a HEX field`() {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out))
        // System.out is restored in finally, so a failing main cannot leave later output captured.
        try { main(emptyArray()) } finally { System.setOut(old) }
        assertEquals(true, out.toString().contains("type=HEX"))
    }

    @Test
    fun `the ITF tables keep format 1`() {
        // The same ITF pattern must map to format 1 in both the sm110 and the sm120 table.
        assertEquals(1, itfMapper["FF CCCCC XXXX WWWW CD"])
        assertEquals(1, com.pelviza.internal.sm120.itfMapper["FF CCCCC XXXX WWWW CD"])
    }

    @Test
    fun `a record keeps its size after a disabled field and reads back a full ASCII field and a final newline`() {
        val master = Master("T", 0, arrayOf(Field("Code", 1, "BCD", 4), Field("Spare", 0, "BCD", 1, 0, 1),
            Field("RecordSize", 0, "HEX", 2, 1), Field("Name", 0, "ASCII", 6), Field("Tail", 0, "BCD", 1)))
        master.addRow(master.createRow().apply { this["Code"]!![0] = "1"; this["Tail"]!![0] = "7" })

        val dat = master.exportDat()

        // The size field 000A at hex characters 8 to 11 is 10, the byte length of this
        // 20-character record.
        assertEquals("00000001000A00000C07", dat)
        // A trailing newline must not make addRows fail.
        assertTrue(master.addRows("$dat\n"))
        // Here the size field 000D is 13, matching 26 hex characters, and Tail must still be read
        // as 7 after the full Name field.
        assertTrue(master.addRows("00000002000D1401410D140007"))
        assertEquals("7", master.allData.last()["Tail"]!![0])
    }
}
