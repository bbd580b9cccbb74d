/*
 * Builds field values for named tables from one parsed CSV record, using JSON mapping templates
 * and paired converters. Each template is a raw-string JSON array of source_expr/target_field
 * entries. Inside them, ${"$"} inserts a literal dollar sign, which a Kotlin raw string cannot
 * escape. The target_field names match the keys the converters read from csvValues. Each
 * ConverterMap holds two IConverter objects that read the same keys: the first packs values into
 * composite strings, and the second writes one field per value plus numbered rows. Output goes
 * only through cbSetValue(table, field, value, row), and no converter keeps state between calls.
 */
package com.pelviza.port

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.ConverterMap
import com.pelviza.internal.common.IConverter
import com.pelviza.internal.common.getNotEmpty
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

////////////////////////////// PLU
val pluTemplate = """[{ "source_expr": "${"$"}(1)",                 "target_field": "PLUNo" },""" +
        """{ "source_expr": "${"$"}(1)",                 "target_field": "SpmCode" },""" +
        """{ "source_expr": "${"$"}(1)",                 "target_field": "IngCode" },""" +
        """{ "source_expr": "${"$"}(2)",                 "target_field": "ItemCode" },""" +
        """{ "source_expr": "${"$"}(3)",                 "target_field": "Commodity1" },""" +
        """{ "source_expr": "${"$"}(4)",                 "target_field": "Commodity2" },""" +
        """{ "source_expr": "${"$"}(5)",                 "target_field": "Commodity3" },""" +
        """{ "source_expr": "${"$"}(6)",                 "target_field": "Commodity4" },""" +
        """{ "source_expr": "mul(${"$"}(7), 100)",       "target_field": "UnitPrice" },""" +
        """{ "source_expr": "${"$"}(8)",                 "target_field": "WeightingFlag" },""" +
        """{ "source_expr": "lfill(${"$"}(9),2)",        "target_field": "BarcodeFlag" },""" +
        """{ "source_expr": "${"$"}(10)",                "target_field": "BarcodeFormat" },""" +
        """{ "source_expr": "${"$"}(11)",                "target_field": "UsedByDate" },""" +
        """{ "source_expr": "${"$"}(12)",                "target_field": "SellByDate" },""" +
        """{ "source_expr": "${"$"}(13)",                "target_field": "PackedByDate" },""" +
        """{ "source_expr": "${"$"}(14)",                "target_field": "LabelFormat1" },""" +
        """{ "source_expr": "${"$"}(15)",                "target_field": "BarcodeType" },""" +
        """{ "source_expr": "${"$"}(16)",                "target_field": "SpecialMessage1" },""" +
        """{ "source_expr": "${"$"}(17)",                "target_field": "SpecialMessage2" },""" +
        """{ "source_expr": "${"$"}(18)",                "target_field": "SpecialMessage3" },""" +
        """{ "source_expr": "${"$"}(19)",                "target_field": "SpecialMessage4" },""" +
        """{ "source_expr": "${"$"}(20)",                "target_field": "SpecialMessage5" },""" +
        """{ "source_expr": "${"$"}(21)",                "target_field": "Ingredient1" },""" +
        """{ "source_expr": "${"$"}(22)",                "target_field": "Ingredient2" },""" +
        """{ "source_expr": "${"$"}(23)",                "target_field": "Ingredient3" },""" +
        """{ "source_expr": "${"$"}(24)",                "target_field": "Ingredient4" },""" +
        """{ "source_expr": "${"$"}(25)",                "target_field": "Ingredient5" },""" +
        """{ "source_expr": "${"$"}(26)",                "target_field": "Multibarcode2" },""" +
        """{ "source_expr": "${"$"}(27)",                "target_field": "TraceabilityFlag" },""" +
        """{ "source_expr": "${"$"}(28)",                "target_field": "TraceabilityNo" },""" +
        """{ "source_expr": "${"$"}(29)",                "target_field": "PriceOverride" },""" +
        """{ "source_expr": "${"$"}(30)",                "target_field": "Commodity1Font" },""" +
        """{ "source_expr": "${"$"}(30)",                "target_field": "Commodity2Font" },""" +
        """{ "source_expr": "${"$"}(30)",                "target_field": "Commodity3Font" },""" +
        """{ "source_expr": "${"$"}(30)",                "target_field": "Commodity4Font" },""" +
        """{ "source_expr": "${"$"}(31)",                "target_field": "SpecialMessage1Font" },""" +
        """{ "source_expr": "${"$"}(31)",                "target_field": "SpecialMessage2Font" },""" +
        """{ "source_expr": "${"$"}(31)",                "target_field": "SpecialMessage3Font" },""" +
        """{ "source_expr": "${"$"}(31)",                "target_field": "SpecialMessage4Font" },""" +
        """{ "source_expr": "${"$"}(31)",                "target_field": "SpecialMessage5Font" },""" +
        """{ "source_expr": "${"$"}(32)",                "target_field": "Ingredient1Font" },""" +
        """{ "source_expr": "${"$"}(32)",                "target_field": "Ingredient2Font" },""" +
        """{ "source_expr": "${"$"}(32)",                "target_field": "Ingredient3Font" },""" +
        """{ "source_expr": "${"$"}(32)",                "target_field": "Ingredient4Font" },""" +
        """{ "source_expr": "${"$"}(32)",                "target_field": "Ingredient5Font" },""" +
        """{ "source_expr": "${"$"}(33)",                "target_field": "BarcodeX" },""" +
        """{ "source_expr": "F (94)CD",             "target_field": "Multibarcode1" },""" +
        """{ "source_expr": "100",                  "target_field": "MubCode1" },""" +
        """{ "source_expr": "${"$"}(1)",                 "target_field": "TbtCode" },""" +
        """{ "source_expr": "add(100000,${"$"}(1))",     "target_field": "MubCode2" }]"""

////////////////////////////// FLB
val flbTemplate = """[{ "source_expr": "${"$"}(1)", "target_field": "BarcodeCode"},""" +
        """{ "source_expr": "1",     "target_field": "BarcodeFlagType"},""" +
        """{ "source_expr": "5",     "target_field": "ItemCodeLength"},""" +
        """{ "source_expr": "5",     "target_field": "Data1Length"},""" +
        """{ "source_expr": "0",     "target_field": "Data2Length"},""" +
        """{ "source_expr": "1",     "target_field": "LastCD"},""" +
        """{ "source_expr": "EAN",   "target_field": "BarcodeType"},""" +
        """{ "source_expr": "3",     "target_field": "Data1"},""" +
        """{ "source_expr": "4",     "target_field": "Data2"},""" +
        """{ "source_expr": "5",     "target_field": "Data1Shift"},""" +
        """{ "source_expr": "0",     "target_field": "Data2Shift"},""" +
        """{ "source_expr": "0",     "target_field": "IndiaCode128"},""" +
        """{ "source_expr": "0",     "target_field": "IndiaCode128LastByte"}]"""

////////////////////////////// KAS
val kasTemplate = """[{ "source_expr": "${"$"}(1)", "target_field": "PluCode"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "KasCode"},""" +
        """{ "source_expr": "isnull(${"$"}(3),0)", "target_field": "PageNo"}]"""

////////////////////////////// PAS
val pasTemplate = """[{ "source_expr": "${"$"}(1)", "target_field": "PasswordCode"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "XModePwd"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "SModePwd"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "ZModePwd"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "PModePwd"}]"""

////////////////////////////// DAT
val datTemplate = """[{ "source_expr": "255", "target_field": "DateTimeCode"},""" +
        """{ "source_expr": "${"$"}(1)", "target_field": "Year"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "Month"},""" +
        """{ "source_expr": "${"$"}(3)", "target_field": "Day"},""" +
        """{ "source_expr": "${"$"}(4)", "target_field": "Hour"},""" +
        """{ "source_expr": "${"$"}(5)", "target_field": "Minute"}]"""

////////////////////////////// TEX
val texTemplate = """[{ "source_expr": "${"$"}(1)", "target_field": "TextCode"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "TextFont"},""" +
        """{ "source_expr": "${"$"}(3)", "target_field": "Text"}]"""

////////////////////////////// TRG
val traceTemplate = """[{ "source_expr": "${"$"}(1)", "target_field": "TraceabilityNo"},""" +
        """{ "source_expr": "${"$"}(2)", "target_field": "TraceReferenceCode"}]"""

////////////////////////////// Convert PLU
val convertDescPlu = ConverterMap(
    object : IConverter {
        // Writes one PLU record in which several inputs share one field: PLUStatus1, EANData,
        // Discount, MultiBarcode2 and the Commodity, SpecialMessage and Ingredient texts are
        // composite strings. Plu, Pla and Tbt values use row 0. Each of Text1 to Text5 gets its
        // own Tex row numbered 1 to 5, so a text's Code and Name share one row index.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            // Table names are passed verbatim as the first cbSetValue argument. curTableName below
            // is always tableNamePLU, so writes through either name reach the same Plu table.
            val tableNamePLU = "Plu"
            val tableNamePLA = "Pla"
            val tableNameTBT = "Tbt"
            val tableNameTEX = "Tex"
            // PLU
            val curTableName = tableNamePLU
            // curField only names the Plu field for the next cbSetValue call and is reassigned
            // before each write; it carries no value from one step to the next.
            var curField = "PLUNo"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty(curField) { "" }, 0)
            curField = "PLUStatus1"
            // PLUStatus1 is a fixed digit pattern with three inserted slots, filled in order by
            // WeightingFlag, PriceOverride and PriceBasedPerUnitFlag. With 1, 0 and 1 the result
            // is "00000001 00000010". Inserted values are not length-checked, so a value longer or
            // shorter than one character shifts every position after it.
            val strStatus = String.format(
                "0000000%s 000%s00%s0",
                csvValues.getNotEmpty("WeightingFlag") { "" },
                csvValues.getNotEmpty("PriceOverride") { "" },
                csvValues.getNotEmpty("PriceBasedPerUnitFlag") { "" }
            )
            cbSetValue(curTableName, curField, strStatus, 0)
            // ItemCode is padded on the right with zeros to ten characters, so "12345" becomes
            // "1234500000". Codes of ten or more characters are kept whole, not cut.
            var curItemCode = csvValues.getNotEmpty("ItemCode") { "" }
            if (curItemCode.length < 10) {
                curItemCode = curItemCode + "0".repeat(10 - curItemCode.length)
            }
            curField = "EANData"
            // EANData joins the padded item code, BarcodeType and BarcodeX with commas, for
            // example 1234500000,EAN,7.
            val strBarType =
                String.format("%s,%s,%s", curItemCode, csvValues.getNotEmpty("BarcodeType") { "" }, csvValues.getNotEmpty("BarcodeX") { "" })
            cbSetValue(curTableName, curField, strBarType, 0)
            curField = "PLUTare"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("PLUTare") { "" }, 0)
            curField = "PlaceNumber"
            // PlaceNumber is written only for a non-empty PlaCode. The Pla row also needs
            // PlaceName, so a code without a name sets the Plu link but writes no Pla entry.
            if ((csvValues["PlaCode"]?.length ?: 0) > 0) {
                cbSetValue(curTableName, curField, csvValues["PlaCode"] ?: "", 0)
                // PlaceName Table
                if ((csvValues["PlaceName"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLA, "Code", csvValues["PlaCode"] ?: "", 0)
                    // The Pla name is the font followed by the name in double quotes, with inner
                    // quotes doubled the CSV way: font 3 and the name a"b give 3,"a""b".
                    val strPlaceName = String.format("%s,\"%s\"", csvValues.getNotEmpty("PlaceFont") { "" }, csvValues["PlaceName"]?.replace("\"", "\"\"") ?: "")
                    cbSetValue(tableNamePLA, "PlaceName", strPlaceName, 0)
                }
            }
            curField = "UnitPrice"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("UnitPrice") { "" }, 0)
            // Several Plu field names differ from the input keys they read: F1F2 reads
            // BarcodeFlag, PackedDate and PackedTime read PackedByDate and PackedByTime, and
            // MGCode reads MGNo.
            curField = "F1F2"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("BarcodeFlag") { "" }, 0)
            curField = "BarcodeFormat"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("BarcodeFormat") { "" }, 0)
            curField = "LabelFormat1"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("LabelFormat1") { "" }, 0)
            curField = "LabelFormat2"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("LabelFormat2") { "" }, 0)
            curField = "UsedByDate"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("UsedByDate") { "" }, 0)
            curField = "SellByDate"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("SellByDate") { "" }, 0)
            curField = "SellByTime"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("SellByTime") { "" }, 0)
            curField = "PackedDate"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("PackedByDate") { "" }, 0)
            curField = "PackedTime"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("PackedByTime") { "" }, 0)
            curField = "MGCode"
            cbSetValue(curTableName, curField, csvValues.getNotEmpty("MGNo") { "" }, 0)
            // Discount
            run {
                // All ten discount inputs are read up front. Discount is written only if every one
                // is present and non-empty, both dates are exactly six characters and both times
                // exactly four. Any failed check skips the whole field rather than writing part of
                // it.
                val discountStartDate = csvValues["DiscountStartDate"]
                val discountStartTime = csvValues["DiscountStartTime"]
                val discountEndDate = csvValues["DiscountEndDate"]
                val discountEndTime = csvValues["DiscountEndTime"]
                val discountFirstLimit = csvValues["DiscountFirstLimit"]
                val discountSecondLimit = csvValues["DiscountSecondLimit"]
                val discountWithinFirstLimit = csvValues["DiscountWithinFirstLimit"]
                val discountWithinSecondLimit = csvValues["DiscountWithinSecondLimit"]
                val discountType = csvValues["DiscountType"]
                val discountTypeMarkDown = csvValues["DiscountTypeMarkDown"]
                if (discountStartDate != null && discountStartDate.length > 0 &&
                    discountStartDate.length == 6 &&
                    discountStartTime != null && discountStartTime.length > 0 &&
                    discountStartTime.length == 4 &&
                    discountEndDate != null && discountEndDate.length > 0 &&
                    discountEndDate.length == 6 &&
                    discountEndTime != null && discountEndTime.length > 0 &&
                    discountEndTime.length == 4 &&
                    discountFirstLimit != null && discountFirstLimit.length > 0 &&
                    discountSecondLimit != null && discountSecondLimit.length > 0 &&
                    discountWithinFirstLimit != null && discountWithinFirstLimit.length > 0 &&
                    discountWithinSecondLimit != null && discountWithinSecondLimit.length > 0 &&
                    discountType != null && discountType.length > 0 &&
                    discountTypeMarkDown != null && discountTypeMarkDown.length > 0
                ) {
                    // Dates are taken as year, month and day pairs at positions 0-2, 2-4 and 4-6,
                    // so 240315 splits into 24, 03 and 15.
                    val yy = discountStartDate.slice(0 until 2)
                    val mm = discountStartDate.slice(2 until 4)
                    val dd = discountStartDate.slice(4 until 6)
                    val yy2 = discountEndDate.slice(0 until 2)
                    val mm2 = discountEndDate.slice(2 until 4)
                    val dd2 = discountEndDate.slice(4 until 6)

                    // Dates are reordered to ddmmyy and every part is zero padded to its fixed width
                    val strDis = "" +
                            (dd + mm + yy).padStart(8, '0') +
                            discountStartTime.padStart(4, '0') +
                            (dd2 + mm2 + yy2).padStart(8, '0') +
                            discountEndTime.padStart(4, '0') +
                            discountFirstLimit.padStart(8, '0') +
                            discountWithinFirstLimit.padStart(8, '0') +
                            discountSecondLimit.padStart(8, '0') +
                            discountWithinSecondLimit.padStart(8, '0') +
                            discountType.padStart(2, '0') +
                            discountTypeMarkDown.padStart(2, '0')
                    // Worked example: start 240315 0930, end 240331 1800, limits 5 and 10, values
                    // 100 and 200, type 1, markdown 2. These give 00150324 0930 00310324 1800
                    // 00000005 00000100 00000010 00000200 01 02, joined without spaces into 60
                    // characters. The limits run first limit, its value, second limit, its value.
                    // padStart never shortens, so longer inputs lengthen the field.
                    cbSetValue(tableNamePLU, "Discount", strDis, 0)
                }
            }
            // Multibarcode1
            run {
                if ((csvValues["Multibarcode1"]?.length ?: 0) > 0) {
                    // MultiBarcode1 is Barcode1Type, the barcode data and a literal 2, separated
                    // by commas. Nothing is written when Multibarcode1 is absent or empty.
                    cbSetValue(tableNamePLU, "MultiBarcode1", String.format("%s,%s,2", csvValues.getNotEmpty("Barcode1Type") { "" }, csvValues["Multibarcode1"]), 0)
                }
            }
            // Multibarcode2 / Tbt
            run {
                var curTbt = csvValues.getNotEmpty("TbtCode") { "" + (curLineNo + 100001) }
                // MultiBarcode2 is written in all three cases. With no Multibarcode2 data it is
                // 5,<tbt code>,3 and no Tbt row is made. With data and no NoLinkTo2DBarcodeText it
                // takes the same linked form and also gets Tbt Code and Data. With
                // NoLinkTo2DBarcodeText set it holds the raw data as 5,<data>,2 and Tbt is not
                // written.
                if ((csvValues["Multibarcode2"]?.length ?: 0) > 0) {
                    if (csvValues["NoLinkTo2DBarcodeText"] == null || csvValues["NoLinkTo2DBarcodeText"]!!.length == 0) {
                        cbSetValue(tableNamePLU, "MultiBarcode2", String.format("5,%s,3", curTbt), 0)
                        cbSetValue(tableNameTBT, "Code", curTbt, 0)

                        // Data
                        try {
                            // kotlin-csv parses the Multibarcode2 value itself as CSV text, giving
                            // rows that are each a list of fields. If parsing throws, the empty
                            // catch lets conversion go on and leaves Tbt with a Code but no Data.
                            val rows = CsvReader().readAll(csvValues["Multibarcode2"] ?: "")

                            // Only the first row is used
                            run break1@{
                                // forEach has no break, so return@break1 leaves the labelled run
                                // block right after the first write. For the text a,b,c the Tbt
                                // Data is a, b and c joined by newlines.
                                rows.forEach { v ->
                                    cbSetValue(tableNameTBT, "Data", v.joinToString("\n") { w -> w.replace(" ", " ") }, 0)
                                    return@break1
                                }
                            }
                        } catch (ex: Exception) {
                        }
                    } else {
                        cbSetValue(tableNamePLU, "MultiBarcode2", String.format("5,%s,2", csvValues["Multibarcode2"]), 0)
                    }
                } else {
                    cbSetValue(tableNamePLU, "MultiBarcode2", String.format("5,%s,3", curTbt), 0)
                }
            }
            // Text
            run {
                // When any of Text1 to Text5 has content, all five LinkedText fields are first set
                // to 0, and the blocks below write again only for texts that exist. A missing text
                // therefore keeps 0. This block must stay ahead of them, and with no text at all
                // none of the LinkedText fields is written.
                if ((csvValues["Text1"]?.length ?: 0) > 0 ||
                    (csvValues["Text2"]?.length ?: 0) > 0 ||
                    (csvValues["Text3"]?.length ?: 0) > 0 ||
                    (csvValues["Text4"]?.length ?: 0) > 0 ||
                    (csvValues["Text5"]?.length ?: 0) > 0
                ) {
                    cbSetValue(tableNamePLU, "LinkedText1No", "0", 0)
                    cbSetValue(tableNamePLU, "LinkedText2No", "0", 0)
                    cbSetValue(tableNamePLU, "LinkedText3No", "0", 0)
                    cbSetValue(tableNamePLU, "LinkedText4No", "0", 0)
                    cbSetValue(tableNamePLU, "LinkedText5No", "0", 0)
                }
                // Text 1
                if ((csvValues["Text1"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "LinkedText1No", csvValues.getNotEmpty("TexCode1") { "" + (curLineNo + 300001) }, 0)
                    cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode1") { "" + (curLineNo + 300001) }, 1)
                    // The Tex Name uses the same font,"text" form as the Pla name, with inner
                    // quotes doubled.
                    val texText1 = String.format("%s,\"%s\"", csvValues.getNotEmpty("Text1Font") { "" }, csvValues["Text1"]?.replace("\"", "\"\"") ?: "")
                    cbSetValue(tableNameTEX, "Name", texText1, 1)
                }
                // Text 2
                if ((csvValues["Text2"]?.length ?: 0) > 0) {
                    // Text2 to Text5 repeat the Text1 steps with their own offset (300002 to
                    // 300005) and Tex row number, so each text's Code and Name share one row
                    // index.
                    cbSetValue(tableNamePLU, "LinkedText2No", csvValues.getNotEmpty("TexCode2") { "" + (curLineNo + 300002) }, 0)
                    cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode2") { "" + (curLineNo + 300002) }, 2)
                    val texText2 = String.format("%s,\"%s\"", csvValues.getNotEmpty("Text2Font") { "" }, csvValues["Text2"]?.replace("\"", "\"\"") ?: "")
                    cbSetValue(tableNameTEX, "Name", texText2, 2)
                }
                // Text 3
                if ((csvValues["Text3"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "LinkedText3No", csvValues.getNotEmpty("TexCode3") { "" + (curLineNo + 300003) }, 0)
                    cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode3") { "" + (curLineNo + 300003) }, 3)
                    val texText3 = String.format("%s,\"%s\"", csvValues.getNotEmpty("Text3Font") { "" }, csvValues["Text3"]?.replace("\"", "\"\"") ?: "")
                    cbSetValue(tableNameTEX, "Name", texText3, 3)
                }
                // Text 4
                if ((csvValues["Text4"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "LinkedText4No", csvValues.getNotEmpty("TexCode4") { "" + (curLineNo + 300004) }, 0)
                    cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode4") { "" + (curLineNo + 300004) }, 4)
                    val texText4 = String.format("%s,\"%s\"", csvValues.getNotEmpty("Text4Font") { "" }, csvValues["Text4"]?.replace("\"", "\"\"") ?: "")
                    cbSetValue(tableNameTEX, "Name", texText4, 4)
                }
                // Text 5
                if ((csvValues["Text5"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "LinkedText5No", csvValues.getNotEmpty("TexCode5") { "" + (curLineNo + 300005) }, 0)
                    cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode5") { "" + (curLineNo + 300005) }, 5)
                    val texText5 = String.format("%s,\"%s\"", csvValues.getNotEmpty("Text5Font") { "" }, csvValues["Text5"]?.replace("\"", "\"\"") ?: "")
                    cbSetValue(tableNameTEX, "Name", texText5, 5)
                }
            }
            // Traceability
            cbSetValue(curTableName, "Traceability", csvValues.getNotEmpty("TraceabilityFlag") { "" }, 0)
            // TraceabilityLink takes TraceabilityNo, the same key the TRG converters write as the
            // Trg Code.
            cbSetValue(curTableName, "TraceabilityLink", csvValues.getNotEmpty("TraceabilityNo") { "" }, 0)

            // Commodity
            if ((csvValues["Commodity"]?.length ?: 0) == 0) {
                // With no combined Commodity value, the four numbered inputs are used instead. The
                // scan runs from Commodity4 down and stops at the first non-empty one, so lastComm
                // is the highest filled index, and blank slots below it stay as empty lines. If
                // none is filled, lastComm stays -1, 0 until -1 is empty, and Commodity is written
                // as an empty string.
                var lastComm = -1
                run {
                    for (i in 0 until 4) {
                        val index = 3 - i
                        if ((csvValues["Commodity" + (index + 1)]?.length ?: 0) > 0) {
                            lastComm = index + 1
                            return@run
                        }
                    }
                }

                val commodityDatas = mutableListOf<String>()
                for (i in 0 until lastComm) {
                    var font = 20
                    try {
                        // The font defaults to 20 both when the key is absent (through the elvis)
                        // and when its value is not an integer (through the caught
                        // NumberFormatException).
                        font = csvValues["Commodity" + (i + 1) + "Font"]?.toInt() ?: 20
                    } catch (ex: Exception) {}
                    val comDE = String.format(
                        "%d,\"%s\"",
                        font,
                        csvValues.getNotEmpty("Commodity" + (i + 1)) { "" }.replace("\"", "\"\"")
                    )
                    commodityDatas.add(comDE)
                }

                cbSetValue(curTableName, "Commodity", commodityDatas.joinToString("\n"), 0)
            } else {
                // The combined Commodity text is wrapped instead. Width defaults to 23 characters,
                // font to 20 and line count to 4. Each default is replaced by CommodityMaxLength,
                // CommodityFont or CommodityMaxLine when that value parses as an integer.
                var maxChars = 23
                var font = 20
                var maximumLines = 4
                try {
                    maxChars = csvValues["CommodityMaxLength"]?.toInt() ?: 23
                } catch (ex: Exception) {}
                try {
                    font = csvValues["CommodityFont"]?.toInt() ?: 20
                } catch (ex: Exception) {}
                try {
                    maximumLines = csvValues["CommodityMaxLine"]?.toInt() ?: 4
                } catch (ex: Exception) {}


                val commodityDatas = Common.wrapTextBlock(csvValues["Commodity"] ?: "", maxChars).split('\n')

                val maxIdx = minOf(maximumLines, commodityDatas.size)
                val finalData = commodityDatas.slice(0 until maxIdx).joinToString("\n") { w -> String.format("%d,\"%s\"", font, w.replace("\"", "\"\"")) }

                cbSetValue(curTableName, "Commodity", finalData, 0)
            }

            // Special Message
            if ((csvValues["SpecialMessage"]?.length ?: 0) == 0) {
                // Special messages follow the same two paths as Commodity. Here there are ten
                // numbered inputs, scanned from SpecialMessage10 down, and the combined text
                // defaults to 10 wrapped lines.
                var lastSpm = -1
                run {
                    for (i in 0 until 10) {
                        val index = 9 - i
                        if ((csvValues["SpecialMessage" + (index + 1)]?.length ?: 0) > 0) {
                            lastSpm = index + 1
                            return@run
                        }
                    }
                }

                // Each of SpecialMessage1 up to lastSpm becomes font,"text", with the font taken
                // from SpecialMessage<n>Font or defaulting to 20. Empty slots below the last
                // filled one are kept as empty lines.
                val spmArrayData = mutableListOf<String>()
                for (i in 0 until lastSpm) {
                    val spmNo = "SpecialMessage${(i + 1)}"
                    var font = 20
                    try {
                        font = csvValues["${spmNo}Font"]?.toInt() ?: 20
                    } catch (ex: Exception) {}
                    val spmDE = String.format(
                        "%d,\"%s\"",
                        font,
                        csvValues.getNotEmpty(spmNo) { "" }.replace("\"", "\"\"")
                    )
                    spmArrayData.add(spmDE)
                }

                cbSetValue(curTableName, "SpecialMessage", spmArrayData.joinToString("\n"), 0)
            } else {
                var maxChars = 23
                var font = 20
                var maximumLines = 10
                try {
                    maxChars = csvValues["SpecialMessageMaxLength"]?.toInt() ?: 23
                } catch (ex: Exception) {}
                try {
                    font = csvValues["SpecialMessageFont"]?.toInt() ?: 20
                } catch (ex: Exception) {}
                try {
                    maximumLines = csvValues["SpecialMessageMaxLine"]?.toInt() ?: 10
                } catch (ex: Exception) {}

                val spmDatas = Common.wrapTextBlock(csvValues["SpecialMessage"] ?: "", maxChars).split('\n')

                // As with Commodity, the wrapped lines are cut to maximumLines and all share the
                // font from SpecialMessageFont.
                val maxIdx = minOf(maximumLines, spmDatas.size)
                val finalData = spmDatas.slice(0 until maxIdx).joinToString("\n") { w -> String.format("%d,\"%s\"", font, w.replace("\"", "\"\"")) }

                cbSetValue(curTableName, "SpecialMessage", finalData, 0)
            }

            // Ingredient
            if ((csvValues["Ingredient"]?.length ?: 0) == 0) {
                // Ingredients use the same two paths with Ingredient1 to Ingredient10 and the
                // Ingredient settings, and the line limit also defaults to 10.
                var lastIng = -1
                run {
                    for (i in 0 until 10) {
                        val index = 9 - i
                        if ((csvValues["Ingredient" + (index + 1)]?.length ?: 0) > 0) {
                            lastIng = index + 1
                            return@run
                        }
                    }
                }

                val ingArrayData = mutableListOf<String>()
                for (i in 0 until lastIng) {
                    val ingNo = "Ingredient${(i + 1)}"
                    var font = 20
                    try {
                        font = csvValues["${ingNo}Font"]?.toInt() ?: 20
                    } catch (ex: Exception) {}
                    val ingDE = String.format(
                        "%d,\"%s\"",
                        font,
                        csvValues.getNotEmpty(ingNo) { "" }.replace("\"", "\"\"")
                    )
                    ingArrayData.add(ingDE)
                }

                cbSetValue(curTableName, "Ingredient", ingArrayData.joinToString("\n"), 0)
            } else {
                var maxChars = 23
                var font = 20
                var maximumLines = 10
                try {
                    maxChars = csvValues["IngredientMaxLength"]?.toInt() ?: 23
                } catch (ex: Exception) {}
                try {
                    font = csvValues["IngredientFont"]?.toInt() ?: 20
                } catch (ex: Exception) {}
                try {
                    maximumLines = csvValues["IngredientMaxLine"]?.toInt() ?: 10
                } catch (ex: Exception) {}

                val ingDatas = Common.wrapTextBlock(csvValues["Ingredient"] ?: "", maxChars).split('\n')

                val maxIdx = minOf(maximumLines, ingDatas.size)
                val finalData = ingDatas.slice(0 until maxIdx).joinToString("\n") { w -> String.format("%d,\"%s\"", font, w.replace("\"", "\"\"")) }

                cbSetValue(curTableName, "Ingredient", finalData, 0)
            }

            // Images 1-10
            run {
                // If any of ImageNo1 to ImageNo10 has content, all ten Image fields are written.
                // Only an absent key becomes 0, so a key that is present with an empty value is
                // written as an empty string. With no image numbers at all, no Image field is
                // written.
                if (csvValues["ImageNo1"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo2"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo3"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo4"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo5"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo6"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo7"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo8"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo9"]?.length ?: 0 > 0 ||
                    csvValues["ImageNo10"]?.length ?: 0 > 0
                ) {
                    cbSetValue(tableNamePLU, "Image1", csvValues["ImageNo1"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image2", csvValues["ImageNo2"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image3", csvValues["ImageNo3"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image4", csvValues["ImageNo4"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image5", csvValues["ImageNo5"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image6", csvValues["ImageNo6"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image7", csvValues["ImageNo7"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image8", csvValues["ImageNo8"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image9", csvValues["ImageNo9"] ?: "0", 0)
                    cbSetValue(tableNamePLU, "Image10", csvValues["ImageNo10"] ?: "0", 0)
                }
            }

            // BCC is always 0 and is the last Plu field this converter writes.
            curField = "BCC"
            cbSetValue(curTableName, curField, "0", 0)
        }
    },
    object : IConverter {
        // Writes the same PLU input as separate fields and numbered rows; Plu values use row 0.
        // For Pla, Spm, Ing, Tex and Tbt, a header row carries the code, LineNo 1 and DeleteFlag
        // 2. It sits at -1, or at -i for text i, and is written before the data rows numbered from
        // 1. Mub uses rows 1 and 2 for the two multibarcodes.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNamePLU = "Plu"
            val tableNamePLA = "Pla"
            val tableNameSPM = "Spm"
            val tableNameING = "Ing"
            val tableNameTEX = "Tex"
            val tableNameMUB = "Mub"
            val tableNameTBT = "Tbt"

            // PLU
            cbSetValue(tableNamePLU, "PLUNo", csvValues.getNotEmpty("PLUNo") { "" }, 0)
            cbSetValue(tableNamePLU, "UnitPrice", csvValues.getNotEmpty("UnitPrice") { "" }, 0)
            cbSetValue(tableNamePLU, "WeightingFlag", csvValues.getNotEmpty("WeightingFlag") { "" }, 0)
            cbSetValue(tableNamePLU, "BarcodeFlagOfEanData", csvValues.getNotEmpty("BarcodeFlag") { "" }, 0)
            cbSetValue(tableNamePLU, "UnitPriceOverrideFlag", csvValues.getNotEmpty("PriceOverride") { "" }, 0)
            // ItemCode gets the same right zero-padding to ten characters as in the first
            // converter, but it is stored alone. BarcodeX goes to RightSideDataOfEanData instead
            // of being joined with commas.
            var curItemCode = csvValues.getNotEmpty("ItemCode") { "" }
            if (curItemCode.length < 10) {
                curItemCode = curItemCode + "0".repeat(10 - curItemCode.length)
            }
            cbSetValue(tableNamePLU, "ItemCode", curItemCode, 0)
            cbSetValue(tableNamePLU, "RightSideDataOfEanData", csvValues.getNotEmpty("BarcodeX") { "" }, 0)
            cbSetValue(tableNamePLU, "PriceBasedPerUnitFlag", csvValues.getNotEmpty("PriceBasedPerUnitFlag") { "" }, 0)
            cbSetValue(tableNamePLU, "PLUTare", csvValues.getNotEmpty("PLUTare") { "" }, 0)
            // PlaceNo needs a non-empty PlaCode, and the Pla rows also need PlaceName. Row -1
            // holds the code with DeleteFlag 2. Row 1 holds the code, PlaceFont as PlaceFlag and
            // the name as given, without the quotes the first converter adds.
            if ((csvValues["PlaCode"]?.length ?: 0) > 0) {
                cbSetValue(tableNamePLU, "PlaceNo", csvValues["PlaCode"] ?: "", 0)
                if ((csvValues["PlaceName"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLA, "Code", csvValues["PlaCode"] ?: "", -1)
                    cbSetValue(tableNamePLA, "LineNo", "1", -1)
                    cbSetValue(tableNamePLA, "DeleteFlag", "2", -1)
                    cbSetValue(tableNamePLA, "PlaceFlag", "0", -1)

                    cbSetValue(tableNamePLA, "Code", csvValues["PlaCode"] ?: "", 1)
                    cbSetValue(tableNamePLA, "LineNo", "1", 1)
                    cbSetValue(tableNamePLA, "PlaceFlag", csvValues.getNotEmpty("PlaceFont") { "" }, 1)
                    cbSetValue(tableNamePLA, "PlaceName", csvValues["PlaceName"] ?: "", 1)
                }
            }
            run {
                // A combined Commodity value is wrapped and split into CommodityName<n> and
                // CommodityFont<n> pairs, with n counting from 1.
                if ((csvValues["Commodity"]?.length ?: 0) > 0) {
                    var maxChars = 23
                    var font = 20
                    var maximumLines = 4
                    try {
                        // Here the settings are read with !!, so an absent key throws
                        // NullPointerException. That exception and a non-numeric value are both
                        // caught, their stack trace is printed, and the default is kept.
                        maxChars = csvValues["CommodityMaxLength"]!!.toInt()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    try {
                        font = csvValues["CommodityFont"]!!.toInt()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    try {
                        maximumLines = csvValues["CommodityMaxLine"]!!.toInt()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    val commodityDatas = Common.wrapTextBlock(csvValues["Commodity"] ?: "", maxChars).split('\n')

                    val maxIdx = minOf(maximumLines, commodityDatas.size)
                    // The field number follows the count of kept lines, so a CommodityMaxLine
                    // above 4 yields CommodityName5 and beyond. Each name has its inner quotes
                    // doubled but no surrounding quotes, and all lines share one font.
                    commodityDatas.slice(0 until maxIdx).forEachIndexed { idx, v ->
                        cbSetValue(tableNamePLU, "CommodityName${(idx + 1)}", v.replace("\"", "\"\""), 0)
                        cbSetValue(tableNamePLU, "CommodityFont${(idx + 1)}", font.toString(), 0)
                    }
                } else {
                    // Commodity1
                    if ((csvValues["Commodity1"]?.length ?: 0) > 0) {
                        // Without a combined value, each non-empty Commodity<n> is copied on its
                        // own. An empty slot writes neither its name nor its font, so gaps are
                        // left as they are.
                        cbSetValue(tableNamePLU, "CommodityName1", (csvValues["Commodity1"] ?: "").replace("\"", "\"\""), 0)
                        cbSetValue(tableNamePLU, "CommodityFont1", csvValues.getNotEmpty("Commodity1Font") { "" }, 0)
                    }
                    // Commodity2
                    if ((csvValues["Commodity2"]?.length ?: 0) > 0) {
                        cbSetValue(tableNamePLU, "CommodityName2", (csvValues["Commodity2"] ?: "").replace("\"", "\"\""), 0)
                        cbSetValue(tableNamePLU, "CommodityFont2", csvValues.getNotEmpty("Commodity2Font") { "" }, 0)
                    }
                    // Commodity3
                    if ((csvValues["Commodity3"]?.length ?: 0) > 0) {
                        cbSetValue(tableNamePLU, "CommodityName3", (csvValues["Commodity3"] ?: "").replace("\"", "\"\""), 0)
                        cbSetValue(tableNamePLU, "CommodityFont3", csvValues.getNotEmpty("Commodity3Font") { "" }, 0)
                    }
                    // Commodity4
                    if ((csvValues["Commodity4"]?.length ?: 0) > 0) {
                        cbSetValue(tableNamePLU, "CommodityName4", (csvValues["Commodity4"] ?: "").replace("\"", "\"\""), 0)
                        cbSetValue(tableNamePLU, "CommodityFont4", csvValues.getNotEmpty("Commodity4Font") { "" }, 0)
                    }
                }
            }
            cbSetValue(tableNamePLU, "BarcodeFormat", csvValues.getNotEmpty("BarcodeFormat") { "" }, 0)
            cbSetValue(tableNamePLU, "LabelFormat1", csvValues.getNotEmpty("LabelFormat1") { "" }, 0)
            cbSetValue(tableNamePLU, "LabelFormat2", csvValues.getNotEmpty("LabelFormat2") { "" }, 0)
            run {
                // Used By Date
                if ((csvValues["UsedByDate"]?.length ?: 0) > 0) {
                    // Each date or time writes its value and a flag of 1 only when the input is
                    // present and non-empty. Otherwise neither field is written, so this code
                    // never sets a flag to 0.
                    cbSetValue(tableNamePLU, "UsedByDateFlag", "1", 0)
                    cbSetValue(tableNamePLU, "UsedByDate", csvValues["UsedByDate"] ?: "", 0)
                }
                // Sell By Date
                if ((csvValues["SellByDate"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "SellByDateFlag", "1", 0)
                    cbSetValue(tableNamePLU, "SellByDate", csvValues["SellByDate"] ?: "", 0)
                }
                // Packed By Date
                if ((csvValues["PackedByDate"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "PackedDateFlag", "1", 0)
                    cbSetValue(tableNamePLU, "PackedDate", csvValues["PackedByDate"] ?: "", 0)
                }
                // Packed By Time
                if ((csvValues["PackedByTime"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "PackedTimeFlag", "1", 0)
                    cbSetValue(tableNamePLU, "PackedTime", csvValues["PackedByTime"] ?: "", 0)
                }
                // Sell By Time
                if ((csvValues["SellByTime"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "SellByTimeFlag", "1", 0)
                    cbSetValue(tableNamePLU, "SellByTime", csvValues["SellByTime"] ?: "", 0)
                }
            }
            cbSetValue(tableNamePLU, "MGNo", csvValues.getNotEmpty("MGNo") { "" }, 0)

            // Discount
            run {
                val discountStartDate = csvValues["DiscountStartDate"]
                val discountStartTime = csvValues["DiscountStartTime"]
                val discountEndDate = csvValues["DiscountEndDate"]
                val discountEndTime = csvValues["DiscountEndTime"]
                val discountFirstLimit = csvValues["DiscountFirstLimit"]
                val discountSecondLimit = csvValues["DiscountSecondLimit"]
                val discountWithinFirstLimit = csvValues["DiscountWithinFirstLimit"]
                val discountWithinSecondLimit = csvValues["DiscountWithinSecondLimit"]
                val discountType = csvValues["DiscountType"]
                val discountTypeMarkDown = csvValues["DiscountTypeMarkDown"]
                // This is the same ten-input check as in the first converter: every value must be
                // non-empty, dates six characters and times four.
                if (discountStartDate != null && discountStartDate.length > 0 &&
                    discountStartDate.length == 6 &&
                    discountStartTime != null && discountStartTime.length > 0 &&
                    discountStartTime.length == 4 &&
                    discountEndDate != null && discountEndDate.length > 0 &&
                    discountEndDate.length == 6 &&
                    discountEndTime != null && discountEndTime.length > 0 &&
                    discountEndTime.length == 4 &&
                    discountFirstLimit != null && discountFirstLimit.length > 0 &&
                    discountSecondLimit != null && discountSecondLimit.length > 0 &&
                    discountWithinFirstLimit != null && discountWithinFirstLimit.length > 0 &&
                    discountWithinSecondLimit != null && discountWithinSecondLimit.length > 0 &&
                    discountType != null && discountType.length > 0 &&
                    discountTypeMarkDown != null && discountTypeMarkDown.length > 0
                ) {
                    val yy = discountStartDate.slice(0 until 2)
                    val mm = discountStartDate.slice(2 until 4)
                    val dd = discountStartDate.slice(4 until 6)

                    val yy2 = discountEndDate.slice(0 until 2)
                    val mm2 = discountEndDate.slice(2 until 4)
                    val dd2 = discountEndDate.slice(4 until 6)

                    // The date slices are joined back in their original order, so each date field
                    // equals its input; 240315 stays 240315. Times, limits, values and types are
                    // passed through one per field, without the padding the first converter adds.
                    cbSetValue(tableNamePLU, "StepDiscountStartDate", yy + mm + dd, 0)
                    cbSetValue(tableNamePLU, "StepDiscountEndDate", yy2 + mm2 + dd2, 0)
                    cbSetValue(tableNamePLU, "StepDiscountStartTime", discountStartTime, 0)
                    cbSetValue(tableNamePLU, "StepDiscountEndTime", discountEndTime, 0)
                    cbSetValue(tableNamePLU, "StepDiscountPoint1", discountFirstLimit, 0)
                    cbSetValue(tableNamePLU, "StepDiscountPoint2", discountSecondLimit, 0)
                    cbSetValue(tableNamePLU, "StepDiscountValue1", discountWithinFirstLimit, 0)
                    cbSetValue(tableNamePLU, "StepDiscountValue2", discountWithinSecondLimit, 0)
                    cbSetValue(tableNamePLU, "StepDiscountType", discountType, 0)
                    cbSetValue(tableNamePLU, "TypeOfMarkdown", discountTypeMarkDown, 0)
                }
            }
            run {
                val curBarcodeType = csvValues.getNotEmpty("BarcodeType") { "" }
                // BarcodeTypeOfEanData is 9 only when BarcodeType is exactly ITF (case-sensitive)
                // and 0 for any other value.
                cbSetValue(tableNamePLU, "BarcodeTypeOfEanData", (if (curBarcodeType == "ITF") "9" else "0"), 0)
            }
            cbSetValue(tableNamePLU, "TraceabilityFlag", csvValues.getNotEmpty("TraceabilityFlag") { "" }, 0)
            cbSetValue(tableNamePLU, "TraceabilityNo", csvValues.getNotEmpty("TraceabilityNo") { "" }, 0)

            // SPM
            cbSetValue(tableNamePLU, "SpecialMessageNo", csvValues.getNotEmpty("SpmCode") { "" + curLineNo + 21 }, 0)
            // The Spm header row at -1 and SpecialMessageNo are written for every record, even
            // when there is no special message text.
            cbSetValue(tableNameSPM, "Code", csvValues.getNotEmpty("SpmCode") { "" + curLineNo + 21 }, -1)
            cbSetValue(tableNameSPM, "LineNo", "1", -1)
            cbSetValue(tableNameSPM, "DeleteFlag", "2", -1)
            run {
                // Reformat Special message
                var maxChars = 23
                var font = 20
                var maximumLines = 10
                // The wrap settings are parsed before either path is chosen, but only the combined
                // SpecialMessage path uses them. Values that do not parse keep 23, 20 and 10.
                var curSpm = ""
                try {
                    maxChars = csvValues["SpecialMessageMaxLength"]?.toInt() ?: 23
                } catch (ex: Exception) {}
                try {
                    font = csvValues["SpecialMessageFont"]?.toInt() ?: 20
                } catch (ex: Exception) {}
                try {
                    maximumLines = csvValues["SpecialMessageMaxLine"]?.toInt() ?: 10
                } catch (ex: Exception) {}

                // Special Message
                if ((csvValues["SpecialMessage"]?.length ?: 0) > 0) {
                    curSpm = csvValues["SpecialMessage"] ?: ""

                    val spmDatas = Common.wrapTextBlock(curSpm, maxChars).split('\n')

                    val maxIdx = minOf(maximumLines, spmDatas.size)
                    // Each wrapped line becomes its own Spm row n, counting from 1. The row
                    // repeats the Code, sets LineNo to n, uses the shared font as Flag and stores
                    // the text with quotes doubled. Three wrapped lines give rows 1, 2 and 3.
                    spmDatas.slice(0 until maxIdx).forEachIndexed { idx, v ->
                        cbSetValue(tableNameSPM, "Code", csvValues.getNotEmpty("SpmCode") { "" + curLineNo + 21 }, idx + 1)
                        cbSetValue(tableNameSPM, "LineNo", "" + (idx + 1), idx + 1)
                        cbSetValue(tableNameSPM, "Flag", font.toString(), idx + 1)
                        cbSetValue(tableNameSPM, "Data", v.replace("\"", "\"\""), idx + 1)
                    }
                } else {
                    // Numbered inputs keep their slot number as row and LineNo, so SpecialMessage1
                    // and SpecialMessage4 give rows 1 and 4 with nothing in between. Flag comes
                    // from each message's own font key, not from the shared font.
                    for (i in 0 until 10) {
                        curSpm = csvValues["SpecialMessage${(i + 1)}"] ?: ""
                        if (curSpm.length > 0) {
                            cbSetValue(tableNameSPM, "Code", csvValues.getNotEmpty("SpmCode") { "" + curLineNo + 21 }, i + 1)
                            cbSetValue(tableNameSPM, "LineNo", "" + (i + 1), i + 1)
                            cbSetValue(tableNameSPM, "Flag", csvValues.getNotEmpty("SpecialMessage${(i + 1)}Font") { "0" }, i + 1)
                            cbSetValue(tableNameSPM, "Data", csvValues.getNotEmpty("SpecialMessage${(i + 1)}") { "0" }.replace("\"", "\"\""), i + 1)
                        }
                    }
                }
            }

            // ING
            cbSetValue(tableNamePLU, "IngredientNo", csvValues.getNotEmpty("IngCode") { "" + curLineNo + 23 }, 0)
            // Ingredients repeat the special message steps with the Ing table, IngCode and the
            // Ingredient keys, including the header row written for every record.
            cbSetValue(tableNameING, "Code", csvValues.getNotEmpty("IngCode") { "" + curLineNo + 23 }, -1)
            cbSetValue(tableNameING, "LineNo", "1", -1)
            cbSetValue(tableNameING, "DeleteFlag", "2", -1)
            run {
                // Reformat ingredient
                var maxChars = 23
                var font = 20
                var maximumLines = 10
                var curIng = ""
                try {
                    maxChars = csvValues["IngredientMaxLength"]?.toInt() ?: 23
                } catch (ex: Exception) {}
                try {
                    font = csvValues["IngredientFont"]?.toInt() ?: 20
                } catch (ex: Exception) {}
                try {
                    maximumLines = csvValues["IngredientMaxLine"]?.toInt() ?: 10
                } catch (ex: Exception) {}

                // Ingredient
                if ((csvValues["Ingredient"]?.length ?: 0) > 0) {
                    curIng = csvValues["Ingredient"] ?: ""

                    val ingDatas = Common.wrapTextBlock(curIng, maxChars).split('\n')

                    val maxIdx = minOf(maximumLines, ingDatas.size)
                    // Rows are numbered from 1, one per wrapped line, just as for Spm.
                    ingDatas.slice(0 until maxIdx).forEachIndexed { idx, v ->
                        cbSetValue(tableNameING, "Code", csvValues.getNotEmpty("IngCode") { "" + curLineNo + 23 }, idx + 1)
                        cbSetValue(tableNameING, "LineNo", "" + (idx + 1), idx + 1)
                        cbSetValue(tableNameING, "Flag", font.toString(), idx + 1)
                        cbSetValue(tableNameING, "Data", v.replace("\"", "\"\""), idx + 1)
                    }
                } else {
                    // Numbered Ingredient1 to Ingredient10 keep their slot numbers as rows,
                    // leaving gaps where slots are empty.
                    for (i in 0 until 10) {
                        curIng = csvValues["Ingredient${(i + 1)}"] ?: ""
                        if (curIng.length > 0) {
                            cbSetValue(tableNameING, "Code", csvValues.getNotEmpty("IngCode") { "" + curLineNo + 23 }, i + 1)
                            cbSetValue(tableNameING, "LineNo", "" + (i + 1), i + 1)
                            cbSetValue(tableNameING, "Flag", csvValues.getNotEmpty("Ingredient${(i + 1)}Font") { "0" }, i + 1)
                            cbSetValue(tableNameING, "Data", csvValues.getNotEmpty("Ingredient${(i + 1)}") { "0" }.replace("\"", "\"\""), i + 1)
                        }
                    }
                }
            }

            // TEX
            run {
                // Up to 16 texts are handled here, Text1 to Text16, compared with five in the
                // first converter. Text i writes TextNo<i> on Plu, a Tex header at row -i and its
                // data at row i. Every text thus gets a separate header row and data row for the
                // same input line.
                for (idx in 0 until 16) {
                    var i = idx + 1
                    val curTex = csvValues["Text$i"]
                    if (curTex != null && curTex.length > 0) {
                        cbSetValue(tableNamePLU, "TextNo$i", csvValues.getNotEmpty("TexCode$i") { "" + curLineNo + 26 }, 0)

                        // Text
                        cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode$i") { "" + curLineNo + 26 }, -i)
                        cbSetValue(tableNameTEX, "LineNo", "1", -i)
                        cbSetValue(tableNameTEX, "DeleteFlag", "2", -i)

                        cbSetValue(tableNameTEX, "Code", csvValues.getNotEmpty("TexCode$i") { "" + curLineNo + 26 }, i)
                        cbSetValue(tableNameTEX, "LineNo", "1", i)
                        cbSetValue(tableNameTEX, "Flag", csvValues.getNotEmpty("Text${i}Font") { "0" }, i)
                        // Data doubles inner quotes but does not wrap the text in quotes, unlike
                        // the second TEX converter below.
                        cbSetValue(tableNameTEX, "Data", csvValues.getNotEmpty("Text$i") { "" }.replace("\"", "\"\""), i)
                    }
                }
            }

            // Multibarcode 1
            run {
                // Multibarcode1 goes to Mub row 1 with MultiBarcodeType 2 and the barcode type
                // from Barcode1Type. Plu links to it through Multibarcode1No.
                if ((csvValues["Multibarcode1"]?.length ?: 0) > 0) {
                    cbSetValue(tableNamePLU, "Multibarcode1No", csvValues.getNotEmpty("MubCode1") { "" + (curLineNo + 100001) }, 0)
                    cbSetValue(tableNameMUB, "Code", csvValues.getNotEmpty("MubCode1") { "" + (curLineNo + 100001 + 1) }, 1)
                    cbSetValue(tableNameMUB, "MultiBarcodeType", "2", 1)
                    cbSetValue(tableNameMUB, "BarcodeType", csvValues.getNotEmpty("Barcode1Type") { "" }, 1)
                    cbSetValue(tableNameMUB, "Data", csvValues.getNotEmpty("Multibarcode1") { "" }, 1)
                }
            }

            // Multibarcode 2 / Tbt
            run {
                val curMubCode = csvValues.getNotEmpty("MubCode2") { "" + (curLineNo + 100002) }
                var curTbt = csvValues.getNotEmpty("TbtCode") { "" + (curLineNo + 100001) }
                cbSetValue(tableNamePLU, "Multibarcode2No", curMubCode, 0)
                // With Multibarcode2 data, the Tbt header at row -1 and the Code, type and
                // BarcodeType of Mub row 2 are written before the NoLinkTo2DBarcodeText branch.
                // They therefore appear in both cases, including when the data stays raw in Mub.
                if ((csvValues["Multibarcode2"]?.length ?: 0) > 0) {
                    // Tbt
                    cbSetValue(tableNameTBT, "Code", curTbt, -1)
                    cbSetValue(tableNameTBT, "LineNo", "1", -1)
                    cbSetValue(tableNameTBT, "DeleteFlag", "2", -1)

                    cbSetValue(tableNameMUB, "Code", curMubCode, 2)
                    // A non-empty NoLinkTo2DBarcodeText selects type 2, with the raw data kept in
                    // Mub Data. Otherwise type 3 points Link2DBarcodeTextNo at the Tbt code, and
                    // the data goes into Tbt rows.
                    cbSetValue(tableNameMUB, "MultiBarcodeType", (if ((csvValues["NoLinkTo2DBarcodeText"]?.length ?: 0) > 0) "2" else "3"), 2)
                    cbSetValue(tableNameMUB, "BarcodeType", "5", 2)

                    if ((csvValues["NoLinkTo2DBarcodeText"]?.length ?: 0) > 0) {
                        cbSetValue(tableNameMUB, "Data", csvValues.getNotEmpty("Multibarcode2") { "" }, 2)
                    } else {
                        cbSetValue(tableNameMUB, "Link2DBarcodeTextNo", curTbt, 2)

                        // Data
                        try {
                            val rows = CsvReader().readAll(csvValues.getNotEmpty("Multibarcode2") { "" })
                            // Only the first row is used, limited to 10 entries
                            run break1@{
                                // As in the first converter, return@break1 ends the labelled run
                                // block after the first row. Here each field becomes a separate
                                // Tbt row instead of one newline-joined value: the text a,b gives
                                // row 1 with a and row 2 with b, each with TextFlag 99.
                                rows.forEach { row ->
                                    row.slice(0 until minOf(row.size, 10)).forEachIndexed { idx, v ->
                                        cbSetValue(tableNameTBT, "Code", curTbt, idx + 1)
                                        cbSetValue(tableNameTBT, "LineNo", "" + (idx + 1), idx + 1)
                                        cbSetValue(tableNameTBT, "Data", v, idx + 1)
                                        cbSetValue(tableNameTBT, "TextFlag", "99", idx + 1)
                                    }
                                    return@break1
                                }
                            }
                        } catch (ex: Exception) {
                            // A parse failure prints its stack trace and leaves Tbt with only its
                            // header row, while Mub row 2 still links to the Tbt code.
                            ex.printStackTrace()
                        }
                    }
                }
            }

            // All ten ImageNo fields are written for every record, unlike the first converter,
            // which writes images only when at least one is present.
            cbSetValue(tableNamePLU, "ImageNo1", csvValues.getNotEmpty("ImageNo1") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo2", csvValues.getNotEmpty("ImageNo2") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo3", csvValues.getNotEmpty("ImageNo3") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo4", csvValues.getNotEmpty("ImageNo4") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo5", csvValues.getNotEmpty("ImageNo5") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo6", csvValues.getNotEmpty("ImageNo6") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo7", csvValues.getNotEmpty("ImageNo7") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo8", csvValues.getNotEmpty("ImageNo8") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo9", csvValues.getNotEmpty("ImageNo9") { "" }, 0)
            cbSetValue(tableNamePLU, "ImageNo10", csvValues.getNotEmpty("ImageNo10") { "" }, 0)
        }
    }
)

////////////////////////////// Convert FLB
val convertDescFlb = ConverterMap(
    object : IConverter {
        // Writes one Flb row in which the check digit and barcode type flags are packed into one
        // CheckDigit string; the other fields copy input keys one to one.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameFlb = "Flb"
            cbSetValue(tableNameFlb, "Code", csvValues.getNotEmpty("BarcodeCode") { "" }, 0)
            cbSetValue(tableNameFlb, "FlagType", csvValues.getNotEmpty("BarcodeFlagType") { "" }, 0)
            cbSetValue(tableNameFlb, "ItemCodeDigitNum", csvValues.getNotEmpty("ItemCodeLength") { "" }, 0)
            cbSetValue(tableNameFlb, "ProgramData1DigitNum", csvValues.getNotEmpty("Data1Length") { "" }, 0)
            cbSetValue(tableNameFlb, "ProgramData2DigitNum", csvValues.getNotEmpty("Data2Length") { "" }, 0)

            // CheckDigit is built by appending, in order: 1 if BarcodeType is exactly EAN and 0
            // otherwise, a fixed 0, IndiaCode128LastByte, two fixed 0s, IndiaCode128, LastCD and
            // MidCD. With the FLB template's EAN, 0, 0 and 1 it starts 1000001 and ends with
            // MidCD, which that template does not supply. A multi-character input shifts every
            // later position.
            var cd = ""
            cd += (if (csvValues.getNotEmpty("BarcodeType") { "" } == "EAN") 1 else 0).toString()
            cd += 0.toString()
            cd += csvValues.getNotEmpty("IndiaCode128LastByte") { "" }
            cd += 0.toString()
            cd += 0.toString()
            cd += csvValues.getNotEmpty("IndiaCode128") { "" }
            cd += csvValues.getNotEmpty("LastCD") { "" }
            cd += csvValues.getNotEmpty("MidCD") { "" }
            cbSetValue(tableNameFlb, "CheckDigit", cd, 0)

            cbSetValue(tableNameFlb, "ProgramData1", csvValues.getNotEmpty("Data1") { "" }, 0)
            cbSetValue(tableNameFlb, "ProgramData2", csvValues.getNotEmpty("Data2") { "" }, 0)
            cbSetValue(tableNameFlb, "ProgramData1Shift", csvValues.getNotEmpty("Data1Shift") { "" }, 0)
            cbSetValue(tableNameFlb, "ProgramData2Shift", csvValues.getNotEmpty("Data2Shift") { "" }, 0)
        }
    },
    object : IConverter {
        // Writes the same Flb data as separate flag fields. Absent keys default to 0, except
        // FlagType, which defaults to an empty string, and Code, which defaults to the line number
        // as text. A key present with an empty value is passed on empty, because the elvis only
        // replaces null.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameFlb = "Flb"
            cbSetValue(tableNameFlb, "Code", csvValues["BarcodeCode"] ?: "$curLineNo", 0)
            cbSetValue(tableNameFlb, "FlagType", csvValues["BarcodeFlagType"] ?: "", 0)
            cbSetValue(tableNameFlb, "ItemCodeDigitNumber", csvValues["ItemCodeLength"] ?: "0", 0)
            cbSetValue(tableNameFlb, "ProgramData1DigitNumber", csvValues["Data1Length"] ?: "0", 0)
            cbSetValue(tableNameFlb, "ProgramData2DigitNumber", csvValues["Data2Length"] ?: "0", 0)
            cbSetValue(tableNameFlb, "FlagOfMiddleCheckDigit", csvValues["MidCD"] ?: "0", 0)
            cbSetValue(tableNameFlb, "FlagOfLastCheckDigit", csvValues["LastCD"] ?: "0", 0)
            // The barcode type flag is 1 only for exactly EAN. An absent BarcodeType compares
            // unequal and gives 0.
            cbSetValue(tableNameFlb, "FlagOfBarcodeType", if (csvValues["BarcodeType"] == "EAN") "1" else "0", 0)
            cbSetValue(tableNameFlb, "FlagOfIndiaCode128", csvValues["IndiaCode128"] ?: "0", 0)
            cbSetValue(tableNameFlb, "FlagOfIndiaCode128LastByte", csvValues["IndiaCode128LastByte"] ?: "0", 0)
            cbSetValue(tableNameFlb, "ProgramData1Type", csvValues["Data1"] ?: "0", 0)
            cbSetValue(tableNameFlb, "ProgramData2Type", csvValues["Data2"] ?: "0", 0)
            cbSetValue(tableNameFlb, "ProgramData1Shift", csvValues["Data1Shift"] ?: "0", 0)
            cbSetValue(tableNameFlb, "ProgramData2Shift", csvValues["Data2Shift"] ?: "0", 0)
        }
    }
)

////////////////////////////// Convert PAS
val convertDescPas = ConverterMap(
    object : IConverter {
        // Copies the password code and the four mode values into one Pas row. The PAS template
        // gives all four mode keys the same source_expr, so records built from it get identical
        // mode values.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNamePas = "Pas"
            cbSetValue(tableNamePas, "Code", csvValues.getNotEmpty("PasswordCode") { "" }, 0)
            cbSetValue(tableNamePas, "XModePwd", csvValues.getNotEmpty("XModePwd") { "" }, 0)
            cbSetValue(tableNamePas, "SModePwd", csvValues.getNotEmpty("SModePwd") { "" }, 0)
            cbSetValue(tableNamePas, "ZModePwd", csvValues.getNotEmpty("ZModePwd") { "" }, 0)
            cbSetValue(tableNamePas, "PModePwd", csvValues.getNotEmpty("PModePwd") { "" }, 0)
        }
    },
    object : IConverter {
        // Writes the same five fields, with 0 for any absent key.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNamePas = "Pas"
            cbSetValue(tableNamePas, "Code", csvValues["PasswordCode"] ?: "0", 0)
            cbSetValue(tableNamePas, "XModePwd", csvValues["XModePwd"] ?: "0", 0)
            cbSetValue(tableNamePas, "SModePwd", csvValues["SModePwd"] ?: "0", 0)
            cbSetValue(tableNamePas, "ZModePwd", csvValues["ZModePwd"] ?: "0", 0)
            cbSetValue(tableNamePas, "PModePwd", csvValues["PModePwd"] ?: "0", 0)
        }
    }
)

////////////////////////////// Convert DAT
val convertDescDat = ConverterMap(
    object : IConverter {
        // Copies the date parts into Dat row 0 and adds Dummy1 and Dummy2 as 0. The DAT template
        // gives DateTimeCode a constant source_expr, so Code comes from the template and not from
        // a record column.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameDat = "Dat"
            cbSetValue(tableNameDat, "Code", csvValues.getNotEmpty("DateTimeCode") { "" }, 0)
            cbSetValue(tableNameDat, "Year", csvValues.getNotEmpty("Year") { "" }, 0)
            cbSetValue(tableNameDat, "Month", csvValues.getNotEmpty("Month") { "" }, 0)
            cbSetValue(tableNameDat, "Day", csvValues.getNotEmpty("Day") { "" }, 0)
            cbSetValue(tableNameDat, "Hour", csvValues.getNotEmpty("Hour") { "" }, 0)
            cbSetValue(tableNameDat, "Minute", csvValues.getNotEmpty("Minute") { "" }, 0)
            cbSetValue(tableNameDat, "Dummy1", "0", 0)
            cbSetValue(tableNameDat, "Dummy2", "0", 0)
        }
    },
    object : IConverter {
        // Writes the same date parts with 0 for absent keys; this variant writes no Dummy fields.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameDat = "Dat"
            cbSetValue(tableNameDat, "Code", csvValues["DateTimeCode"] ?: "0", 0)
            cbSetValue(tableNameDat, "Year", csvValues["Year"] ?: "0", 0)
            cbSetValue(tableNameDat, "Month", csvValues["Month"] ?: "0", 0)
            cbSetValue(tableNameDat, "Month", csvValues["Month"] ?: "0", 0)
            cbSetValue(tableNameDat, "Day", csvValues["Day"] ?: "0", 0)
            cbSetValue(tableNameDat, "Hour", csvValues["Hour"] ?: "0", 0)
            cbSetValue(tableNameDat, "Minute", csvValues["Minute"] ?: "0", 0)
        }
    }
)

////////////////////////////// Convert TEX
val convertDescTex = ConverterMap(
    object : IConverter {
        // Writes one Tex row with Label 0 and a Name of the form font,"text" with inner quotes
        // doubled, so TextFont 3 and Text Hi give 3,"Hi".
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameTex = "Tex"
            cbSetValue(tableNameTex, "Code", csvValues.getNotEmpty("TextCode") { "" }, 0)
            cbSetValue(tableNameTex, "Label", "0", 0)
            cbSetValue(tableNameTex, "Name", String.format("%s,\"%s\"", csvValues.getNotEmpty("TextFont") { "" }, csvValues.getNotEmpty("Text") { "" }.replace("\"", "\"\"")), 0)
        }
    },
    object : IConverter {
        // Writes a Tex header at row -1 with LineNo 1 and DeleteFlag 2, then the data at row 1.
        // Data is wrapped in quotes itself and the font goes to a separate Flag field, so the text
        // a"b becomes "a""b".
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameTex = "Tex"
            // Text
            cbSetValue(tableNameTex, "Code", csvValues["TextCode"] ?: "0", -1)
            cbSetValue(tableNameTex, "LineNo", "1", -1)
            cbSetValue(tableNameTex, "DeleteFlag", "2", -1)

            cbSetValue(tableNameTex, "Code", csvValues["TextCode"] ?: "0", 1)
            cbSetValue(tableNameTex, "LineNo", "1", 1)
            cbSetValue(tableNameTex, "Data", "\"" + (csvValues["Text"] ?: "").replace("\"", "\"\"") + "\"", 1)
            cbSetValue(tableNameTex, "Flag", csvValues["TextFont"] ?: "0", 1)
        }
    }
)

////////////////////////////// Convert TRG
val convertDescTrg = ConverterMap(
    object : IConverter {
        // Writes one Trg row with ReferenceType fixed to 1. A non-empty TrbCode also sets
        // BarcodeNo on Trg and writes a Trb row under that same code, which links the two rows.
        // Without TrbCode no Trb row is written.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameTrg = "Trg"
            val tableNameTrb = "Trb"
            // TRG
            cbSetValue(tableNameTrg, "Code", csvValues.getNotEmpty("TraceabilityNo") { "" }, 0)
            cbSetValue(tableNameTrg, "ReferenceCode", csvValues.getNotEmpty("TraceReferenceCode") { "" }, 0)
            cbSetValue(tableNameTrg, "ReferenceType", "1", 0)
            cbSetValue(tableNameTrg, "TraceLink", csvValues.getNotEmpty("TraceID") { "" }, 0)
            if (csvValues.getNotEmpty("TrbCode") { "" }.length > 0) {
                cbSetValue(tableNameTrg, "BarcodeNo", csvValues.getNotEmpty("TrbCode") { "" }, 0)

                // TRB
                cbSetValue(tableNameTrb, "Code", csvValues.getNotEmpty("TrbCode") { "" }, 0)
                cbSetValue(tableNameTrb, "Data", csvValues.getNotEmpty("TraceBarcode") { "" }, 0)
            }
        }
    },
    object : IConverter {
        // Writes the same rows with 0 or empty defaults for absent keys, and names the link field
        // TraceBarcodeNo. The null-and-length check skips the Trb row for an absent or empty
        // TrbCode alike.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameTrg = "Trg"
            val tableNameTrb = "Trb"
            // TRG
            cbSetValue(tableNameTrg, "Code", csvValues["TraceabilityNo"] ?: "0", 0)
            cbSetValue(tableNameTrg, "ReferenceCode", csvValues["TraceReferenceCode"] ?: "", 0)
            cbSetValue(tableNameTrg, "ReferenceType", "1", 0)
            cbSetValue(tableNameTrg, "TraceLink", csvValues["TraceID"] ?: "", 0)
            if (csvValues["TrbCode"] != null && csvValues["TrbCode"]!!.length > 0) {
                cbSetValue(tableNameTrg, "TraceBarcodeNo", csvValues["TrbCode"] ?: "0", 0)

                // TRB
                cbSetValue(tableNameTrb, "Code", csvValues["TrbCode"] ?: "0", 0)
                cbSetValue(tableNameTrb, "Data", csvValues["TraceBarcode"] ?: "", 0)
            }
        }
    }
)

////////////////////////////// Convert KAS
val convertDescKas = ConverterMap(
    object : IConverter {
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameKas = "Kas"
            // The Kas code is KasCode + 256 * PageNo, so key 12 on page 2 gives 524 and page 0
            // leaves the key number as it is. If either value is not an integer, toInt throws
            // NumberFormatException and the result becomes 0, so nothing is written. The KAS
            // template supplies PageNo through isnull.
            val result = try {
                csvValues.getNotEmpty("KasCode") { "" }.toInt() + 256 * csvValues.getNotEmpty("PageNo") { "" }.toInt()
            } catch (ex: Exception) {
                0
            }

            // Skip if the computed code is not positive
            if (result > 0) {
                // Besides Code, only SwitchNo comes from the record; Status, CSize and ReferToFile
                // are 0 and Name is empty.
                cbSetValue(tableNameKas, "Code", result.toString(), 0)
                cbSetValue(tableNameKas, "SwitchNo", csvValues.getNotEmpty("PluCode") { "" }, 0)
                cbSetValue(tableNameKas, "Status", "0", 0)
                cbSetValue(tableNameKas, "CSize", "0", 0)
                cbSetValue(tableNameKas, "Name", "", 0)
                cbSetValue(tableNameKas, "ReferToFile", "0", 0)
            }
        }
    },
    object : IConverter {
        // Writes PageNo and KeyNo as separate fields without combining them. There is no
        // positivity check, so every call writes all four fields.
        override fun run(curLineNo: Int, csvValues: Map<String, String>, cbSetValue: (String, String, String, Int) -> Unit) {
            val tableNameKas = "Kas"
            cbSetValue(tableNameKas, "PageNo", csvValues.getNotEmpty("PageNo") { "" }, 0)
            cbSetValue(tableNameKas, "KeyNo", csvValues["KasCode"] ?: "", 0)
            cbSetValue(tableNameKas, "SwitchNo", csvValues["PluCode"] ?: "", 0)
            cbSetValue(tableNameKas, "Status", "0", 0)
        }
    }
)
