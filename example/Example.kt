/*
 * The one short example: a caller's program run against the stand-in scales that
 * stubs.StartScalesKt starts (see README.md).
 */
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.IScaleReport
import com.pelviza.port.GetScaleInfo
import com.pelviza.port.ScalesConverter
import com.pelviza.port.convertDescPlu
import com.pelviza.port.pluTemplate
import stubs.FTP_PORT
import stubs.SM110_ADDRESS
import stubs.SM120_ADDRESS

/**
 * Each step builds its own ScalesConverter or GetScaleInfo from the same context; only the import
 * is given convertDescPlu.
 */
fun main() {
    // Must run before any FTP120 is created, because FTP120 reads the port when it is constructed.
    System.setProperty("pelviza.ftp.port", FTP_PORT)
    // The log and progress callbacks throw their input away; only getSuccessScales prints
    // anything.
    val context = object : IScaleContext {
        override fun log(logLevel: Int, logText: String) {}
        override fun parseProgress(percentage: Int) {}
        override fun transferProgress(scaleIp: String, fileName: String, percentage: Int) {}
        override fun getSuccessScales(scales: String) = println("answered: $scales")
    }
    // The first entry gives type 11 (SCALE_TYPE_SM110) after its colon; the second entry gives no
    // type.
    val scales = "$SM110_ADDRESS:11,$SM120_ADDRESS"
    // pluTemplate's 33 columns, then a place code and name in columns 34 and 35, printed in font 20
    val template = pluTemplate.removeSuffix("]") +
        """,{ "source_expr": "${"$"}(34)", "target_field": "PlaCode" },""" +
        """{ "source_expr": "${"$"}(35)", "target_field": "PlaceName" },""" +
        """{ "source_expr": "20", "target_field": "PlaceFont" }]"""
    // Apple's row puts place code 7 and Farm A in columns 34 and 35, while Pear and Plum leave
    // both columns empty.
    val csv = listOf(
        "1,12345,Apple,,,,1.5,1,2,1,0,0,0,1,EAN,,,,,,,,,,,,0,0,0,20,20,20,0,7,Farm A",
        "2,12346,Pear,,,,2.25,1,2,1,0,0,0,1,EAN,,,,,,,,,,,,0,0,0,20,20,20,0,,",
        "3,12347,Plum,,,,0.8,1,2,1,0,0,0,1,EAN,,,,,,,,,,,,0,0,0,20,20,20,0,,"
    ).joinToString("\n")

    println("import: " + ScalesConverter(convertDescPlu, context).importMaster(scales, csv, template, true))
    println("types: " + GetScaleInfo(context).getScaleType(scales))
    // retrieveData is called once per scale from worker threads, so the two printed reports may
    // interleave.
    ScalesConverter(scaleContext = context).retrieveReport(scales, "Plu", object : IScaleReport {
        override fun retrieveData(scaleIp: String, csv: String) = println("Plu of $scaleIp:\n$csv")
    })
    println("delete PLU 3: " + ScalesConverter(scaleContext = context).deleteFromReport(scales, "Plu", "3"))
    println("delete Pla: " + ScalesConverter(scaleContext = context).deleteMaster(scales, "Pla"))
}
