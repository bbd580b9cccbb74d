/*
 * Runs each public job of the converter library end to end against two local servers: one answers
 * TWS commands over TCP for SM110 and one serves files over FTP for SM120. Before each test both
 * servers are bound to free loopback ports, and those ports are set as system properties; after
 * each test both are stopped. Results are checked from what the jobs leave on disk. SM110 records
 * come from <fileNo>.dat and are parsed back through the sm110 masters, and SM120 tables come from
 * the FTP folder's *0uall.csv files. The context ignores logging and progress and keeps the last
 * list of successful scales for the assertions.
 */
package com.pelviza.port

import com.pelviza.internal.common.IGetLine
import com.pelviza.internal.common.IProcScaleSending
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.IScaleReport
import com.pelviza.internal.common.ISetValue
import com.pelviza.internal.common.ISpecialConverter
import com.pelviza.internal.common.Result
import com.pelviza.internal.common.SpecialConverterMap
import com.pelviza.internal.common.TableData
import com.pelviza.internal.sm110.DatMaster
import com.pelviza.internal.sm110.PlaMaster
import com.pelviza.internal.sm110.PluMaster
import com.pelviza.internal.sm110.TWS
import com.pelviza.internal.sm120.FTP120
import com.pelviza.internal.sm120.Master
import com.pelviza.internal.sm120.MasterFactory
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import stubs.Sm110Scale
import stubs.Sm120Scale
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.LocalDate

/**
 * Each job of the library as a caller runs it, against an SM110 and an SM120 stand-in started on
 * free loopback ports for each test.
 */
class JobsTest {
    /**
     * Two different loopback addresses let each server bind its own address, so jobs can tell the
     * scales apart by IP.
     */
    private val sm110Ip = "127.0.0.2"
    private val sm120Ip = "127.0.0.3"
    /**
     * The SM110 entry carries a :11 suffix, the same number getScaleType reports for it; the SM120
     * entry is a plain IP.
     */
    private val scales = "$sm110Ip:11,$sm120Ip"

    @TempDir
    lateinit var dir: File
    private lateinit var sm110: Sm110Scale
    private lateinit var sm120: Sm120Scale
    private var succeeded = ""
    /**
     * getSuccessScales overwrites succeeded, so it holds only the list from the latest call.
     */
    private val context = object : IScaleContext {
        override fun log(logLevel: Int, logText: String) {}
        override fun parseProgress(percentage: Int) {}
        override fun transferProgress(scaleIp: String, fileName: String, percentage: Int) {}
        override fun getSuccessScales(scales: String) { succeeded = scales }
    }

    /**
     * Binding port 0 lets the OS pick a free port on that address; the socket is closed at once
     * and only the number is kept.
     */
    private fun freePort(ip: String) = ServerSocket(0, 1, InetAddress.getByName(ip)).use { it.localPort }

    @BeforeEach
    fun startScales() {
        val twsPort = freePort(sm110Ip)
        val ftpPort = freePort(sm120Ip)
        // The ports are stored under the same property names StartScales reads for its own ports.
        System.setProperty("pelviza.tws.port", twsPort.toString())
        System.setProperty("pelviza.ftp.port", ftpPort.toString())
        // Each server gets its own subfolder of the per-test temporary directory, so no files
        // carry over between tests; start copies the seed files in first.
        sm110 = Sm110Scale(sm110Ip, twsPort, File(dir, "sm110")).also { it.start() }
        sm120 = Sm120Scale(sm120Ip, ftpPort, File(dir, "sm120")).also { it.start() }
    }

    @AfterEach
    fun stopScales() {
        sm110.stop()
        sm120.stop()
    }

    /**
     * A missing file means the scale has no records of that number yet and gives an empty list;
     * blank lines are dropped.
     */
    private fun records(fileNo: Int) =
        File(dir, "sm110/$fileNo.dat").takeIf { it.exists() }?.readLines()?.filter { it.isNotBlank() } ?: emptyList()

    private fun ftpFile(name: String) = File(dir, "sm120/$name")

    private fun ftpRows(name: String) = ftpFile(name).readLines().filter { it.isNotBlank() }

    /**
     * Parses file 1 back through PluMaster and returns the PLU numbers in file order.
     */
    private fun pluNumbers() = PluMaster().apply { addRows(records(1).joinToString("\n")) }.allData.map { it["PLUNo"]!![0] }

    @Test
    fun `importMaster converts CSV through a template to both scales`() {
        // Appends three mappings before pluTemplate's closing bracket: CSV columns 34 and 35 go to
        // the place code and place name, and the constant 20 becomes the place font.
        val template = pluTemplate.removeSuffix("]") +
            """,{ "source_expr": "${"$"}(34)", "target_field": "PlaCode" },""" +
            """{ "source_expr": "${"$"}(35)", "target_field": "PlaceName" },""" +
            """{ "source_expr": "20", "target_field": "PlaceFont" }]"""
        // Only the first row gets place 7 and the name Farm A; the others get two empty columns,
        // which is why exactly one Pla row is expected.
        val csv = PLU_CSV.lines().mapIndexed { i, line -> if (i == 0) "$line,7,Farm A" else "$line,," }.joinToString("\n")

        assertTrue(ScalesConverter(convertDescPlu, context).importMaster(scales, csv, template, true))

        val plu = PluMaster().apply { addRows(records(1).joinToString("\n")) }.allData
        assertEquals(listOf("1", "2", "3"), plu.map { it["PLUNo"]!![0] })
        assertEquals("150", plu[0]["UnitPrice"]!![0])
        assertEquals("7", plu[0]["PlaceNumber"]!![0])
        val pla = PlaMaster().apply { addRows(records(5).joinToString("\n")) }
        assertTrue(pla.exportCsv().contains("Farm A"))
        assertEquals(1, pla.allData.size)
        // On SM120 each table lands as <name>0uall.csv, with the code in the first column.
        assertEquals(listOf("1", "2", "3"), ftpRows("plu0uall.csv").map { it.substringBefore(",") })
        assertTrue(ftpRows("pla0uall.csv").any { it.contains("Farm A") })
    }

    @Test
    fun `a text without its code links the Plu to its Tex rows`() {
        val template = """[{ "source_expr": "${"$"}(1)", "target_field": "PLUNo" },{ "source_expr": "${"$"}(2)", "target_field": "Text1" }]"""
        // The template maps no text code, so the code the job creates must appear both in Plu's
        // TextNo1 and in every Tex row.
        assertTrue(ScalesConverter(convertDescPlu, context).importMaster(sm120Ip, "1,Fresh", template))

        val link120 = (MasterFactory().createMaster("Plu") as Master).apply { addRows(ftpFile("plu0uall.csv").readText()) }.allData.single()["TextNo1"]!![0]
        assertEquals(setOf(link120), ftpRows("tex0uall.csv").map { it.substringBefore(",") }.toSet())
    }

    @Test
    fun `a second import on one converter sends only its own rows`() {
        val converter = ScalesConvertTex(context)
        assertTrue(converter.importMaster(scales, "4,20,Hello"))
        // Deleting Tex between the two calls means file 13 afterwards holds only what the second
        // import sent.
        assertTrue(ScalesConverter(scaleContext = context).deleteMaster(scales, "Tex"))

        assertTrue(converter.importMaster(scales, "5,20,World"))
        assertEquals(1, records(13).size)
    }

    @Test
    fun `a second import with another template runs only that template`() {
        val converter = ScalesConverter(convertDescTex, context)
        assertTrue(converter.importMaster(sm120Ip, "4,30,Hello", texTemplate))

        val template = """[{ "source_expr": "${"$"}(1)", "target_field": "TextCode"},{ "source_expr": "${"$"}(2)", "target_field": "Text"}]"""
        assertTrue(converter.importMaster(sm120Ip, "5,World", template))
        // The second template maps only TextCode and Text, so the fourth column must be 0 rather
        // than anything the first template set.
        assertEquals("0", ftpRows("tex0uall.csv").last().split(",")[3])
    }

    @Test
    fun `ScalesConvertPlu fills Plu and Tbt on SM110 and its tables on SM120`() {
        // One CSV fills several tables: file 10 gets one record on SM110, and five csv files
        // appear in the SM120 folder.
        assertTrue(ScalesConvertPlu(context).importMaster(scales, PLU_CSV))

        assertEquals(listOf("1", "2", "3"), pluNumbers())
        assertEquals(1, records(10).size)
        for (name in listOf("plu", "spm", "ing", "mub", "tbt")) assertTrue(ftpFile("${name}0uall.csv").exists(), name)
        assertEquals(3, ftpRows("plu0uall.csv").size)
    }

    @Test
    fun `the other typed imports write their master to both scales`() {
        // Each entry is the import call, the SM110 file number it must write one record to and the
        // SM120 file prefix it must create.
        val imports = listOf(
            Triple({ ScalesConvertDat(context).importMaster(scales, "24,12,17,10,30") }, 2, "dat"),
            Triple({ ScalesConvertFlb(context).importMaster(scales, "21") }, 12, "flb"),
            Triple({ ScalesConvertKas(context).importMaster(scales, "5,3,1") }, 6, "kas"),
            Triple({ ScalesConvertPas(context).importMaster(scales, "1,1234") }, 19, "pas"),
            Triple({ ScalesConvertTex(context).importMaster(scales, "4,20,Hello") }, 13, "tex"),
            Triple({ ScalesConvertTrg(context).importMaster(scales, "7,12345") }, 8, "trg")
        )
        for ((import, fileNo, name) in imports) {
            assertTrue(import(), name)
            assertEquals(1, records(fileNo).size, name)
            assertTrue(ftpRows("${name}0uall.csv").isNotEmpty(), name)
        }
    }

    @Test
    fun `auto mode reaches plain IPs over whichever protocol answers`() {
        // These addresses carry no port or type, and the list ends with a comma; each must still
        // be reached over the protocol its server answers.
        assertTrue(ScalesConvertPlu(context).importMasterAutoMode("$sm110Ip,$sm120Ip,", PLU_CSV))

        assertEquals(listOf("1", "2", "3"), pluNumbers())
        assertEquals(3, ftpRows("plu0uall.csv").size)
    }

    @Test
    fun `auto mode called twice on one converter contacts only the second call's scales`() {
        val converter = ScalesConvertTex(context)
        assertTrue(converter.importMasterAutoMode(sm110Ip, "4,20,Hello"))

        assertTrue(converter.importMasterAutoMode(sm120Ip, "5,20,World"))
        // succeeded holds only the second call's list, so the first call's scale was not contacted
        // again.
        assertEquals(sm120Ip, succeeded)
    }

    @Test
    fun `the auto mode callback fails a scale that answers neither protocol`() {
        val converter = ScalesConvertPlu(context)
        // The result of this first run is not checked; it only runs before the callbacks are used
        // on the same converter.
        converter.importMasterAutoMode(sm120Ip, PLU_CSV)

        assertFalse(ImportMasterStupidModeCallback(converter, false).getResult(Result("127.0.0.4")))
        assertTrue(ImportMasterStupidModeCallback(converter, true).getResult(Result(sm110Ip)))
        assertEquals(listOf("1", "2", "3"), pluNumbers())
    }

    @Test
    fun `syncDateTime sends a date record whatever converter the instance holds`() {
        assertTrue(ScalesConvertPlu(context).syncDateTime(scales))

        val dat = DatMaster().apply { addRows(records(2).joinToString("\n")) }.allData.single()
        // Year is stored with two digits, the current year modulo 100.
        assertEquals((LocalDate.now().year % 100).toString(), dat["Year"]!![0])
        // The Plu data the converter holds is not sent along with the date.
        assertEquals(emptyList<String>(), records(1))
        assertTrue(ftpFile("dat0uall.csv").exists())
        assertFalse(ftpFile("plu0uall.csv").exists())
    }

    @Test
    fun `checkConnection is true only when every listed scale answers`() {
        // A trailing comma is accepted, and one unreachable entry makes the whole check false.
        assertTrue(ScalesConverter(scaleContext = context).checkConnection("$scales,"))
        assertFalse(ScalesConverter(scaleContext = context).checkConnection("$scales,127.0.0.4:11"))
        assertFalse(ScalesConverter(scaleContext = context).checkConnection("127.0.0.4"))
    }

    @Test
    fun `deleteMaster removes the masters an import wrote`() {
        assertTrue(ScalesConvertTex(context).importMaster(scales, "4,20,Hello"))
        assertTrue(ScalesConvertPlu(context).importMaster(scales, PLU_CSV))

        assertTrue(ScalesConverter(scaleContext = context).deleteMaster(scales, "Plu,Tex"))

        assertEquals(emptyList<String>(), records(1) + records(13))
        assertFalse(ftpFile("plu0uall.csv").exists())
        assertFalse(ftpFile("tex0uall.csv").exists())
        // Spm was written by the Plu import but is not listed, so it must stay.
        assertTrue(ftpFile("spm0uall.csv").exists())
    }

    @Test
    fun `deleteFromReport removes the listed records`() {
        assertTrue(ScalesConvertPlu(context).importMaster(scales, PLU_CSV))

        // Lines are split on CRLF, and the line abc does not stop records 2 and 3 from being
        // deleted.
        assertTrue(ScalesConverter(scaleContext = context).deleteFromReport(scales, "Plu", "2\r\nabc\r\n3"))

        assertEquals(listOf("1"), pluNumbers())
        // The SM120 file is left with rows for 2 and 3 that have 1 in the second column, while
        // SM110 loses their records.
        assertEquals(listOf("2,1", "3,1"), ftpRows("plu0uall.csv").map { it.split(",").take(2).joinToString(",") })
        // a Plu file the scale can't write makes it answer NG to the one F3 sent
        File(dir, "sm110/1.dat").apply { delete(); mkdir() }
        assertFalse(ScalesConverter(scaleContext = context).deleteFromReport(scales, "Plu", "abc\r\n1"))
    }

    @Test
    fun `retrieveReport reads each scale's report back as CSV`() {
        assertTrue(ScalesConvertPlu(context).importMaster(scales, PLU_CSV))
        // Reports are stored by scale IP, so each scale's CSV can be checked on its own.
        val reports = java.util.concurrent.ConcurrentHashMap<String, String>()
        val report = object : IScaleReport {
            override fun retrieveData(scaleIp: String, csv: String) { reports[scaleIp] = csv }
        }

        assertTrue(ScalesConverter(scaleContext = context).retrieveReport(scales, "Plu", report))

        for (ip in listOf(sm110Ip, sm120Ip)) {
            val lines = reports[ip]!!.trim().lines()
            assertTrue(lines[0].startsWith("PLUNo,"), ip)
            assertEquals(listOf("1", "2", "3"), lines.drop(1).map { it.substringBefore(",") }, ip)
            // Index 2 is the second data row after the header, the Pear item.
            assertTrue(lines[2].contains("Pear"), ip)
        }
        // An unknown master name makes retrieveReport return false.
        assertFalse(ScalesConverter(scaleContext = context).retrieveReport(scales, "Xyz", report))
    }

    @Test
    fun `getScaleType reports each scale's type from its scale data`() {
        assertTrue(GetScaleInfo(context).getScaleType("$scales,"))

        // Each scale is reported as ip:type, with 11 for SM110 and 1005 for SM120.
        assertEquals(setOf("$sm110Ip:11", "$sm120Ip:1005"), succeeded.split(",").toSet())
        assertFalse(GetScaleInfo(context).getScaleType("127.0.0.4:11"))
    }

    @Test
    fun `sendMaster hands raw lines through the caller's converters to its senders`() {
        // Each raw line is a boxed byte array, and getLine returns null once the deque is empty.
        val lines = ArrayDeque(listOf("11,250", "12,300").map { it.toByteArray().toTypedArray() })
        val converter = object : ISpecialConverter {
            override fun run(curLineNo: Int, fieldData: MutableMap<String?, Array<Byte>?>, setValue: ISetValue) {
                // Each raw line arrives under the key EntireLine and is split into a code and a
                // price for the Plu table.
                val (code, price) = String(fieldData["EntireLine"]!!.toByteArray()).split(",")
                setValue.setValue("Plu", "PLUNo", code, 0)
                setValue.setValue("Plu", "UnitPrice", price, 0)
            }
        }
        val sm110Sender = object : IProcScaleSending {
            // Each sender connects to one scale and sends the first Plu payload; use closes the
            // connection whether or not the send succeeds.
            override fun run(result: Result, tableData: TableData) = TWS(context).use { tws ->
                tws.connect(result.scaleIpAddress) && tws.sendData(1, tableData.scaleData["Plu"]!![0])
            }
        }
        val sm120Sender = object : IProcScaleSending {
            override fun run(result: Result, tableData: TableData) = FTP120(result.scaleIpAddress, context).use { ftp ->
                ftp.connect() && ftp.sendData("plu0uall.csv", tableData.scaleData["Plu"]!![0])
            }
        }

        val convert = FixedDatScalesConvert(context)
        val reader = object : IGetLine {
            override fun getLine() = lines.removeFirstOrNull()
        }
        // The SM120 sender is passed before the SM110 one.
        assertTrue(convert.sendMaster(scales, reader, SpecialConverterMap(converter, converter), sm120Sender, sm110Sender))

        assertEquals(listOf("11", "12"), pluNumbers())
        assertEquals(listOf("11", "12"), ftpRows("plu0uall.csv").map { it.substringBefore(",") })
        // a second call on the same converter sends only its own lines
        lines.add("13,100".toByteArray().toTypedArray())
        assertTrue(convert.sendMaster(scales, reader, SpecialConverterMap(converter, converter), sm120Sender, sm110Sender))
        assertEquals(listOf("13"), ftpRows("plu0uall.csv").map { it.substringBefore(",") })
    }

    @Test
    fun `a field whose expression fails is sent empty and the row still goes`() {
        // Replacing 1.5 with x gives the UnitPrice column a value its expression can't evaluate;
        // the row must still be sent, with price 0.
        val csv = PLU_CSV.lines().first().replace(",1.5,", ",x,")

        assertTrue(ScalesConvertPlu(context).importMaster(scales, csv))

        val plu = PluMaster().apply { addRows(records(1).joinToString("\n")) }.allData.single()
        assertEquals("0", plu["UnitPrice"]!![0])
    }

    @Test
    fun `the version is the build's`() {
        val pom = File("pom.xml").readText()
        // Reads pom.xml from the working directory and takes the version that follows the
        // scales-converter artifactId.
        assertEquals(Regex("<artifactId>scales-converter</artifactId>\\s*<version>([^<]+)").find(pom)!!.groupValues[1], InterfaceInfo.version)
    }

    companion object {
        /** pluTemplate's 33 columns: the second item has a 2D barcode text in column 26. */
        val PLU_CSV = listOf(
            "1,12345,Apple,,,,1.5,1,2,1,0,0,0,1,EAN,,,,,,,,,,,,0,0,0,20,20,20,0",
            "2,12346,Pear,,,,2.25,1,2,1,0,0,0,1,EAN,,,,,,,,,,,QR text,0,0,0,20,20,20,0",
            "3,12347,Plum,,,,0.8,1,2,1,0,0,0,1,EAN,,,,,,,,,,,,0,0,0,20,20,20,0"
        ).joinToString("\n")
    }
}
