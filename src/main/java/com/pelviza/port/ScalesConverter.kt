/*
 * Turns CSV text into per-table master data for two scale families, and pushes that data to,
 * deletes master files from, or reads reports back from a comma-separated list of scales. SM120
 * scales are reached through FTP120 and SM110 scales through TWS. Every public operation goes
 * through processScales or processScalesStupidMode: the IP list is parsed into the lst* fields,
 * the input callback runs once on the calling thread to build any data, and then one result
 * callback per scale runs on a 20-thread pool while the caller blocks. Imports follow a fixed
 * order: clearPreviousImport, then templates are parsed into convertInfoList.globalInformation,
 * then processImportLine runs for each CSV row inside the input callback, filling sm110/sm120
 * scaleData for the send callbacks to read. processImportLine depends on the lst* lists being
 * filled already, so row conversion cannot run before the scale list is parsed.
 */
package com.pelviza.port

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.pelviza.internal.common.Common
import com.pelviza.internal.common.ConverterMap
import com.pelviza.internal.common.ICallbackInput
import com.pelviza.internal.common.ICallbackInputStupidMode
import com.pelviza.internal.common.ICallbackResult
import com.pelviza.internal.common.IMasterFactory
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.IScaleReport
import com.pelviza.internal.common.Result
import com.pelviza.internal.common.StrParser
import com.pelviza.internal.common.TableData
import com.pelviza.internal.common.SCALE_TYPE_SM100
import com.pelviza.internal.common.SCALE_TYPE_SM110
import com.pelviza.internal.common.SCALE_TYPE_SM120
import com.pelviza.internal.common.decode
import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import com.pelviza.internal.sm110.MasterFactory
import com.pelviza.internal.sm110.ScdMaster
import com.pelviza.internal.sm110.TWS
import com.pelviza.internal.sm120.FTP120
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * converterMap decides which tables and fields each template value lands in; it defaults to
 * convertDescPlu, and syncDateTime uses convertDescDat on a new instance. scaleContext may be
 * null, in which case all scaleContext calls below (logging, progress and success reporting) are
 * skipped by the safe calls.
 */
open class ScalesConverter(
        val converterMap: ConverterMap? = convertDescPlu,
        val scaleContext: IScaleContext? = null
) {
    /**
     * One parsed template line. The import methods set only sourceExpr, targetField and
     * ignoredScaleType, so sourceFrom and sourceTo stay 0.
     */
    internal data class Templates(
            val sourceExpr: String = "",
            val sourceFrom: Int = 0,
            val sourceTo: Int = 0,
            val targetField: String = "",
            val ignoredScaleType: Array<String>? = arrayOf())

    /**
     * Import state shared by the input and result callbacks. globalInformation holds the templates
     * in file order. Each TableData holds the masters created per table name, plus scaleData: the
     * finished export strings per table name, which the send callbacks iterate.
     */
    internal data class ConvertInfoList(
            var globalInformation: ArrayList<Templates> = arrayListOf<Templates>(),
            var sm110: TableData = TableData(),
            var sm120: TableData = TableData())

    /**
     * Gson target for one JSON template object. ignored_scale_type is a single comma-separated
     * string that the import methods split without trimming, so each entry must equal a scale-type
     * constant exactly.
     */
    protected data class TemplateEntry(@SerializedName("source_expr") val sourceExpr: String,
                                       @SerializedName("source_from") val sourceFrom: Int,
                                       @SerializedName("source_to") val sourceTo: Int,
                                       @SerializedName("target_field") val targetField: String,
                                       @SerializedName("ignored_scale_type") val ignoredScaleType: String?)

    /**
     * Pairs a template's target field with its evaluated value for one row; ignoredScaleType
     * decides which per-type field map receives the value.
     */
    protected data class TemplateJsonLine(
            val key: String,
            val value: String,
            val ignoredScaleType: Array<String>? = arrayOf()
    )

    /**
     * Evaluates each template's sourceExpr against the current CSV row in processImportLine.
     */
    private val strParser = StrParser()
    /**
     * Keyed by scale type. createMaster returns a nullable master, so an unknown table name yields
     * null, which the delete, report and import paths each handle.
     */
    protected val masterFactory: Map<String, IMasterFactory> = mapOf(SCALE_TYPE_SM110 to MasterFactory(),
                                                                     SCALE_TYPE_SM120 to com.pelviza.internal.sm120.MasterFactory())

    /**
     * Filled by processScales. processImportLine builds SM110 tables only when this list or
     * lstScales is non-empty.
     */
    protected var lstSm110: ArrayList<String> = ArrayList()
    /**
     * Plays the same role as lstSm110, but for SM120 tables.
     */
    protected var lstSm120: ArrayList<String> = ArrayList()
    /**
     * Filled only by processScalesStupidMode and not reset by processScales. While it is
     * non-empty, processImportLine builds both SM110 and SM120 tables.
     */
    protected var lstScales: ArrayList<String> = ArrayList()
    /**
     * Survives between calls. clearPreviousImport empties the templates and scaleData but keeps
     * the masters map, whose masters are instead cleared after each CSV row.
     */
    internal val convertInfoList = ConvertInfoList()
    /**
     * Latest value of each target field per scale type, written row by row during an import. Both
     * keys must stay present because processImportLine writes through !! on them, so the shown
     * code only empties these maps and never removes them.
     */
    private val fieldDataList = mutableMapOf<String, MutableMap<String, String>>(
            SCALE_TYPE_SM110 to mutableMapOf(),
            SCALE_TYPE_SM120 to mutableMapOf())

    /**
     * Every entry is treated as a plain IP with no type suffix, and all scales share one result
     * callback. Blank entries, e.g. from a trailing comma, are skipped.
     */
    protected fun processScalesStupidMode(scaleStringList: String,
                                          callbackInput: ICallbackInputStupidMode,
                                          callbackProcess: ICallbackResult): Boolean {
        // The list is rebuilt on every call, so a previous call's scales are not contacted again.
        lstScales = ArrayList()
        val scaleList = scaleStringList.split(",")
        scaleList.forEach {
            if (it.isNotBlank()) lstScales.add(it)
        }

        // Runs on the calling thread before any task is queued, so data built here is complete
        // before any result callback reads it.
        callbackInput.proc(lstScales)

        val successScaleList = ArrayList<String>()
        val failedScaleList = ArrayList<String>()

        // At most 20 scales are handled at once; any further scales wait in the pool's queue.
        val executor = Executors.newFixedThreadPool(20)

        lstScales.forEach { scaleIp ->
            val result = Result(scaleIpAddress = scaleIp)
            // Each scale gets its own Result carrying its IP, which the callback reads and fills.
            // The success and failure lists are shared by all tasks.
            executor.execute(ProcessScalesStupidMode(callbackProcess, result, successScaleList, failedScaleList))
        }
        // shutdown lets queued tasks finish but accepts no new ones. The loop then polls every 20
        // ms, so this method returns only after every scale has been handled.
        executor.shutdown()
        while (true) {
            if (executor.isTerminated) break
            Thread.sleep(20)
        }
        // The successful IPs are reported as one comma-joined string, for example "a,b".
        scaleContext?.getSuccessScales(successScaleList.joinToString(","))

        // True only when every listed scale succeeded. An empty or all-blank list gives 0 == 0, so
        // it returns true without contacting anything.
        return successScaleList.size == lstScales.size
    }

    protected fun processScales(scaleStringList: String,
                                callbackInput: ICallbackInput,
                                callbackProcessSm120: ICallbackResult,
                                callbackProcessSm110: ICallbackResult): Boolean {
        // Both lists are rebuilt on each call so that scales from earlier calls are not contacted
        // again.
        lstSm110 = ArrayList()
        lstSm120 = ArrayList()
        val scaleList = scaleStringList.split(",")
        scaleList.forEach {
            // Each entry is trimmed, and blank entries (for example from a trailing comma) are
            // dropped.
            val scale = it.trim()
            if (scale.isEmpty()) return@forEach
            // An entry is either "ip" or "ip:type". Only a type equal to SCALE_TYPE_SM110 selects
            // the TWS path; no suffix, or any other type, goes to SM120 over FTP. Text after a
            // second colon is ignored.
            val scaleInfo = scale.split(":")
            val scaleIp = scaleInfo[0]
            val scaleType = if (scaleInfo.size > 1) scaleInfo[1] else SCALE_TYPE_SM120
            when (scaleType) {
                SCALE_TYPE_SM110 -> lstSm110.add(scaleIp)
                else -> lstSm120.add(scaleIp)
            }
        }

        // As in processScalesStupidMode, the build step finishes before any scale is contacted.
        callbackInput.proc(lstSm110, lstSm120)

        val successScaleList = ArrayList<String>()
        val failedScaleList = ArrayList<String>()

        // SM120 and SM110 scales share one 20-thread pool. Queueing SM120 first affects only the
        // start order; the two families run concurrently.
        val executor = Executors.newFixedThreadPool(20)

        lstSm120.forEach { scaleIp ->
            val result = Result(scaleIpAddress = scaleIp)
            executor.execute(ProcessScalesSm120(callbackProcessSm120, result, successScaleList, failedScaleList))
        }

        lstSm110.forEach { scaleIp ->
            val result = Result(scaleIpAddress = scaleIp)
            executor.execute(ProcessScalesSm110(callbackProcessSm110, result, successScaleList, failedScaleList))
        }


        executor.shutdown()
        while (true) {
            if (executor.isTerminated) break
            Thread.sleep(20)
        }
        scaleContext?.getSuccessScales(successScaleList.joinToString(","))

        // For example, two SM110 entries and one SM120 entry need three successes. A duplicate IP
        // is counted twice and contacted twice.
        return successScaleList.size == lstSm110.size + lstSm120.size
    }

    /**
     * Deletes the named master files from every listed scale. Nothing is built in advance, so the
     * input callback is empty. A scale counts as successful only when every name was deleted.
     */
    fun deleteMaster(scaleStringList: String, masterNames: String): Boolean {
        return processScales(scaleStringList, object : ICallbackInput {
            override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                FTP120(scaleIp, scaleContext = scaleContext).use { ftp ->
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                    if (ftp.connect()) {
                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                        // Names are split on commas but not trimmed, so "Plu, Dep" looks for "
                        // dep0uall.csv" with a leading space.
                        val masterNameList = masterNames.split(",")
                        val successMasters = ArrayList<String>()
                        masterNameList.forEach { masterName ->
                            scaleContext?.log(IScaleContext.LEVEL_INFO, "delete $masterName")
                            // The file name is "<name>0uall.csv" lower-cased, as the import paths
                            // write it, so "Plu,Dep" deletes "plu0uall.csv" and "dep0uall.csv".
                            if (ftp.deleteData("${masterName}0uall.csv".toLowerCase()))
                                successMasters.add(masterName)
                        }
                        // sentList records only the names actually deleted, so on the error path
                        // the Result still holds a partial list.
                        successMasters.forEach {
                            result.sentList.add(it)
                        }
                        return if (successMasters.size == masterNameList.size) {
                            val strMasterList = result.sentList.joinToString(",")
                            scaleContext?.log(IScaleContext.LEVEL_INFO, "delete $strMasterList from $scaleIp ok")
                            true
                        } else {
                            scaleContext?.log(IScaleContext.LEVEL_ERROR, "delete masters from $scaleIp failed")
                            false
                        }
                    } else {
                        scaleContext?.log(IScaleContext.LEVEL_ERROR, "Failed to Connect to $scaleIp")
                        return false
                    }
                }
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                TWS(scaleContext).use { tws ->
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                    if (tws.connect(scaleIp)) {
                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                        val masterNameList = masterNames.split(",")
                        // SM110 masters are addressed by file number, not by name. createMaster
                        // returns null for an unknown name, so that name's number falls back to 0.
                        val destination = arrayListOf<Pair<String, Int>>()
                        masterNameList.forEach { masterName ->
                            val fileNo = masterFactory[SCALE_TYPE_SM110]?.createMaster(masterName)?.fileNo ?: 0
                            destination.add(Pair(masterName, fileNo))
                        }
                        val successMasters = arrayListOf<Pair<String, Int>>()
                        destination.forEach { m ->
                            if (m.second != 0 && tws.deleteFile(m.second)) {
                                successMasters.add(m)
                            }
                        }
                        successMasters.forEach {
                            result.sentList.add(it.first)
                        }
                        return if (successMasters.size == masterNameList.size) {
                            val strMasterList = result.sentList.joinToString(",")
                            scaleContext?.log(IScaleContext.LEVEL_INFO, "delete $strMasterList from $scaleIp ok")
                            true
                        } else {
                            scaleContext?.log(IScaleContext.LEVEL_ERROR, "delete masters from $scaleIp failed")
                            false
                        }
                    } else {
                        scaleContext?.log(IScaleContext.LEVEL_ERROR, "Failed to Connect to $scaleIp")
                        return false
                    }
                }
            }
        })
    }

    /**
     * Sets each scale's clock by importing a one-row CSV built from the local time through a fixed
     * template.
     */
    fun syncDateTime(scaleStringList: String): Boolean {
        // Writes a fixed DateTimeCode plus five fields, whose order matches the five
        // comma-separated fields produced by the format below.
        val jsonSyncDate = "[" +
                "{ \"source_expr\": \"255\", \"target_field\": \"DateTimeCode\"}," +
                "{ \"source_expr\": \"$(1)\", \"target_field\": \"Year\"}," +
                "{ \"source_expr\": \"$(2)\", \"target_field\": \"Month\"}," +
                "{ \"source_expr\": \"$(3)\", \"target_field\": \"Day\"}," +
                "{ \"source_expr\": \"$(4)\", \"target_field\": \"Hour\"}," +
                "{ \"source_expr\": \"$(5)\", \"target_field\": \"Minute\"}" +
                "]"
        // Produces one CSV row of five two-digit fields, with hours in 24-hour form. The formatter
        // is created per call, so it is not shared across threads.
        val format = SimpleDateFormat("yy,MM,dd,HH,mm")
        val strTime = format.format(Calendar.getInstance().time)
        // A separate instance with convertDescDat does the import, so this instance's converter
        // map and import state stay untouched. Type verification is off.
        return ScalesConverter(convertDescDat, scaleContext).importMaster(scaleStringList, strTime, jsonSyncDate, false)
    }

    /**
     * Only tests reachability: SM120 scales through FTP120.checkConnection and SM110 scales
     * through a TWS connect. The result is true only when every scale answered.
     */
    fun checkConnection(scaleStringList: String): Boolean {
        return processScales(scaleStringList, object : ICallbackInput {
            override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                    val scaleIp = result.scaleIpAddress
                    // use closes the connection even though the block returns from inside it.
                    FTP120(scaleIp, scaleContext = scaleContext).use { ftp ->
                        return ftp.checkConnection()
                    }
                }
            }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                TWS(scaleContext).use { tws ->
                    return tws.connect(scaleIp)
                }
            }
        })
    }

    /**
     * Each scale is tried over FTP and TWS at once (ImportMasterStupidModeCallback). Both SM110
     * and SM120 tables are built because lstScales is non-empty.
     */
    fun importMasterStupidMode(scaleStringList: String,
                               csvFileData: String,
                               jsonTemplate: String,
                               bVerifyScaleType: Boolean = false
    ): Boolean {
        // Malformed JSON returns false before any state is cleared or any scale is contacted.
        val templateEntries = try {
             Gson().fromJson(jsonTemplate, Array<TemplateEntry>::class.java)
        } catch (ex: JsonSyntaxException) {
            ex.printStackTrace()
            return false
        }
        // Must run before templates are added; otherwise they would be appended to the previous
        // call's list.
        clearPreviousImport()
        templateEntries.forEach { fmt ->
            val lstIgnoredScaleType = fmt.ignoredScaleType?.split(",")?.toTypedArray()
            convertInfoList.globalInformation.add(Templates(
                    fmt.sourceExpr,
                    targetField = fmt.targetField,
                    ignoredScaleType = lstIgnoredScaleType)
            )
        }

        return processScalesStupidMode(scaleStringList, object : ICallbackInputStupidMode {
            override fun proc(lstScales: ArrayList<String>) {
                val exportDat110 = mutableMapOf<String, String>()
                val exportDat120 = mutableMapOf<String, String>()
                // The whole CSV string is parsed at once. Every row is treated as data; no header
                // row is skipped.
                val rows = CsvReader().readAll(csvFileData)
                rows.forEachIndexed { lineNo, row ->
                    val p = ((lineNo.toFloat() / rows.size) * 100).toInt()
                    scaleContext?.apply {
                        parseProgress(p)
                    }

                    // Line numbers passed on are 1-based, so the first CSV row becomes CurLineNo
                    // "1".
                    processImportLine(lineNo + 1, row.toTypedArray())

                    // Each master holds only the rows from the current CSV line. Their export is
                    // appended to the per-table text and the master is then cleared, so no line is
                    // exported twice. Every table seen also gets a scaleData list, even if that
                    // list stays empty.
                    for ((clsName, masterInfo) in convertInfoList.sm110.masters) {
                        if (!convertInfoList.sm110.scaleData.containsKey(clsName)) convertInfoList.sm110.scaleData[clsName] = arrayListOf()
                        val exportDat = masterInfo?.exportDat() ?: ""
                        if (exportDat.isNotEmpty()) {
                            // SM110 exports are joined with CRLF here, while the SM120 exports
                            // below are concatenated with no separator.
                            exportDat110[clsName] = exportDat110.getOrElse(clsName) { "" } + exportDat + "\r\n"
                        }
                        masterInfo?.clear()
                    }
                    for ((clsName, masterInfo) in convertInfoList.sm120.masters) {
                        if (!convertInfoList.sm120.scaleData.containsKey(clsName)) convertInfoList.sm120.scaleData[clsName] = arrayListOf()
                        val exportDat = masterInfo?.exportDat() ?: ""
                        if (exportDat.isNotEmpty()) {
                            exportDat120[clsName] = exportDat120.getOrElse(clsName) { "" } + exportDat
                        }
                        masterInfo?.clear()
                    }
                }
                // After the last row, each table's text is trimmed of outer CR/LF and stored as
                // one entry, so each table goes out in one transfer. A table with no text keeps an
                // empty list and is not sent.
                for ((clsName, _) in convertInfoList.sm110.masters) {
                    if (!convertInfoList.sm110.scaleData.containsKey(clsName)) convertInfoList.sm110.scaleData[clsName] = arrayListOf()
                    val exportDat = exportDat110[clsName]?.trim('\r', '\n') ?: ""
                    if (exportDat.isNotEmpty()) convertInfoList.sm110.scaleData[clsName]?.add(exportDat)
                }
                for ((clsName, _) in convertInfoList.sm120.masters) {
                    if (!convertInfoList.sm120.scaleData.containsKey(clsName)) convertInfoList.sm120.scaleData[clsName] = arrayListOf()
                    val exportDat = exportDat120[clsName]?.trim('\r', '\n') ?: ""
                    if (exportDat.isNotEmpty()) convertInfoList.sm120.scaleData[clsName]?.add(exportDat)
                }
                scaleContext?.apply {
                    parseProgress(100)
                }
            }
        }, ImportMasterStupidModeCallback(this, bVerifyScaleType))
    }

    /**
     * 載入範本檔，然後用 master 轉成各 form
     */
    fun importMaster(scaleStringList: String,
                     csvFileData: String,
                     jsonTemplate: String,
                     bVerifyScaleType: Boolean = false): Boolean {
        // Loads templates the same way as importMasterStupidMode. Here, though, scales are split
        // by type, so only the families present in the list get tables built.
        val templateEntries = try {
             Gson().fromJson(jsonTemplate, Array<TemplateEntry>::class.java)
        } catch (ex: JsonSyntaxException) {
            ex.printStackTrace()
            return false
        }
        clearPreviousImport()
        templateEntries.forEach { fmt ->
            val lstIgnoredScaleType = fmt.ignoredScaleType?.split(",")?.toTypedArray()
            convertInfoList.globalInformation.add(Templates(
                    fmt.sourceExpr,
                    targetField = fmt.targetField,
                    ignoredScaleType = lstIgnoredScaleType)
            )
        }

        return processScales(scaleStringList, object : ICallbackInput {
            override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
                val exportDat110 = mutableMapOf<String, String>()
                val exportDat120 = mutableMapOf<String, String>()

                // Row conversion, per-line accumulation and final packing match
                // importMasterStupidMode.
                val rows = CsvReader().readAll(csvFileData)
                rows.forEachIndexed { lineNo, row ->
                    val p = ((lineNo.toFloat() / rows.size) * 100).toInt()
                    scaleContext?.apply {
                        parseProgress(p)
                    }

                    processImportLine(lineNo + 1, row.toTypedArray())

                    for ((clsName, masterInfo) in convertInfoList.sm110.masters) {
                        if (!convertInfoList.sm110.scaleData.containsKey(clsName)) convertInfoList.sm110.scaleData[clsName] = arrayListOf()
                        val exportDat = masterInfo?.exportDat() ?: ""
                        if (exportDat.isNotEmpty()) {
                            exportDat110[clsName] = exportDat110.getOrElse(clsName) { "" } + exportDat + "\r\n"
                        }
                        masterInfo?.clear()
                    }
                    for ((clsName, masterInfo) in convertInfoList.sm120.masters) {
                        if (!convertInfoList.sm120.scaleData.containsKey(clsName)) convertInfoList.sm120.scaleData[clsName] = arrayListOf()
                        val exportDat = masterInfo?.exportDat() ?: ""
                        if (exportDat.isNotEmpty()) {
                            exportDat120[clsName] = exportDat120.getOrElse(clsName) { "" } + exportDat
                        }
                        masterInfo?.clear()
                    }
                }

                for ((clsName, _) in convertInfoList.sm110.masters) {
                    if (!convertInfoList.sm110.scaleData.containsKey(clsName)) convertInfoList.sm110.scaleData[clsName] = arrayListOf()
                    val exportDat = exportDat110[clsName]?.trim('\r', '\n') ?: ""
                    if (exportDat.isNotEmpty()) convertInfoList.sm110.scaleData[clsName]?.add(exportDat)
                }
                for ((clsName, _) in convertInfoList.sm120.masters) {
                    if (!convertInfoList.sm120.scaleData.containsKey(clsName)) convertInfoList.sm120.scaleData[clsName] = arrayListOf()
                    val exportDat = exportDat120[clsName]?.trim('\r', '\n') ?: ""
                    if (exportDat.isNotEmpty()) convertInfoList.sm120.scaleData[clsName]?.add(exportDat)
                }

                scaleContext?.apply {
                    parseProgress(100)
                }
            }
        }, object : ICallbackResult {
            // For SM120, every table in sm120.masters is written as "<fileName>0uall.csv" in lower
            // case, one file per scaleData entry. A failed send marks the scale as failed, but the
            // remaining tables are still tried.
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                var hasError = false
                FTP120(scaleIp, scaleContext = scaleContext).use { ftp ->
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                    if (ftp.connect()) {
                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                        for ((clsName, masterInfo) in convertInfoList.sm120.masters) {
                            masterInfo?.apply {
                                // Inside apply, fileName resolves on the master.
                                convertInfoList.sm120.scaleData[clsName]?.forEach { exportDat ->
                                    if (!ftp.sendData("${fileName}0uall.csv".toLowerCase(), exportDat)) hasError = true
                                    else result.sentList.add(fileName)
                                }
                            }
                        }

                        if (!hasError) {
                            val strMasterList = result.sentList.joinToString(",")
                            scaleContext?.log(IScaleContext.LEVEL_INFO, "send $strMasterList to $scaleIp ok")
                        } else {
                            scaleContext?.log(IScaleContext.LEVEL_ERROR, "send masters to $scaleIp failed")
                        }
                    } else {
                        scaleContext?.log(IScaleContext.LEVEL_ERROR, "Failed to Connect to $scaleIp")
                        hasError = true
                    }
                }
                return !hasError
            }
        }, object : ICallbackResult {
            // The SM110 send uses TWS file numbers instead of file names. With bVerifyScaleType
            // set, the scale's board type is read first.
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                var hasError = false
                TWS(scaleContext).use { tws ->
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                    if (tws.connect(scaleIp)) {
                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")

                        if (bVerifyScaleType) {
                            scaleContext?.log(IScaleContext.LEVEL_INFO, "Checking type of $scaleIp")
                            val scd = ScdMaster()
                            // Reads the ScdMaster file from the scale. An empty answer, or a table
                            // without rows, marks the scale as failed and nothing is sent.
                            val dataReceived = tws.readData(scd.fileNo)
                            if (dataReceived.isNotEmpty()) {
                                scd.addRows(dataReceived)
                                val allData = scd.allData
                                if (allData.isNotEmpty()) {
                                    // The first row's scale_mainboard_type value is read as an
                                    // Int: 10 maps to SM100, 11 to SM110, and anything else,
                                    // including a missing value read as 0, to "unknown".
                                    val iBoardType = allData[0]["scale_mainboard_type"]?.get(0)?.toInt() ?: 0
                                    result.scaleType = when (iBoardType) {
                                        10 -> SCALE_TYPE_SM100
                                        11 -> SCALE_TYPE_SM110
                                        else -> "unknown"
                                    }
                                    scaleContext?.log(IScaleContext.LEVEL_INFO, "scaleType is ${result.scaleType}")
                                } else {
                                    hasError = true
                                }
                            } else hasError = true
                        }
                        // Tables are sent when verification is off or the type check found a row.
                        if (!bVerifyScaleType || !hasError) {
                            for ((clsName, masterInfo) in convertInfoList.sm110.masters) {
                                // On a verified scale that is not SM110 (SM100 or unknown), the
                                // "Tbt" table is skipped and the rest are sent. The message goes
                                // to standard output, not to scaleContext.
                                if (bVerifyScaleType &&
                                        result.scaleType != SCALE_TYPE_SM110 && clsName == "Tbt") {
                                    println("Old scale not support 2d barcode, ignored!")
                                    continue
                                }
                                masterInfo?.apply {
                                    // Each scaleData entry goes to the master's fileNo, and
                                    // sentList collects the fileName of each successful send.
                                    convertInfoList.sm110.scaleData[clsName]?.forEach { exportDat ->
                                        if (!tws.sendData(fileNo, exportDat)) hasError = true
                                        else result.sentList.add(fileName)
                                    }
                                }
                            }
                        } else {
                            hasError = true
                        }
                        if (!hasError) {
                            val strMasterList = result.sentList.joinToString(",")
                            scaleContext?.log(IScaleContext.LEVEL_INFO, "send $strMasterList to $scaleIp ok")
                        } else {
                            scaleContext?.log(IScaleContext.LEVEL_ERROR, "send masters to $scaleIp failed")
                        }
                    } else {
                        scaleContext?.log(IScaleContext.LEVEL_ERROR, "Failed to Connect to $scaleIp")
                        hasError = true
                    }
                }
                return !hasError
            }
        })
    }

    /**
     * Removes report records from each scale. SM120 scales receive a rebuilt table with DeleteFlag
     * set; SM110 scales get the raw records through TWS.
     */
    fun deleteFromReport(scaleStringList: String,
                         reportMasterName: String,
                         records: String): Boolean {
        return processScales(scaleStringList, object : ICallbackInput {
            override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                // A fresh master is created per scale, so concurrent scales never share rows. An
                // unknown report name fails that scale without connecting.
                val reportMaster = masterFactory[SCALE_TYPE_SM120]?.createMaster(reportMasterName)
                if (null == reportMaster) {
                    scaleContext?.log(IScaleContext.LEVEL_ERROR, "report name Error for $scaleIp")
                    return false
                }

                scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                // Records are CRLF-separated lines, and only lines that parse whole as an Int are
                // kept; for example, "12\r\n34\r\nx" yields two rows. Each kept line fills the new
                // row's fields in getFieldKeys order from its CSV columns.
                FTP120(scaleIp, scaleContext = scaleContext).use { ftp ->
                    records.split("\r\n")
                            .filter { it.toIntOrNull() != null }
                            .forEach { record ->
                                val newRow = reportMaster.createRow()
                                val csvRows = CsvReader().readAll(record)
                                // only the first CSV row of the record is used
                                for (row in csvRows) {
                                    reportMaster.getFieldKeys().split(",").forEachIndexed { index, fieldKey ->
                                        newRow[fieldKey]?.let { arr ->
                                            arr[0] = row[index]
                                        }
                                    }
                                    break
                                }

                                // Sets DeleteFlag to "1" on every row. If the master has no such
                                // field, the null-safe let skips it.
                                newRow["DeleteFlag"]?.let { arr ->
                                    arr[0] = "1"
                                }
                                reportMaster.addRow(newRow)
                            }
                    // The table is exported before connecting; if the connection fails, the method
                    // returns false without sending.
                    val removeData = reportMaster.exportDat()

                    if (!ftp.connect()) return false
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                    return ftp.sendData("${reportMaster.fileName}0uall.csv".toLowerCase(), removeData)
                }
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                val reportMaster = masterFactory[SCALE_TYPE_SM110]?.createMaster(reportMasterName)
                if (null == reportMaster) {
                    scaleContext?.log(IScaleContext.LEVEL_ERROR, "report name Error for $scaleIp")
                    return false
                }

                scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                TWS(scaleContext).use { tws ->
                    if (!tws.connect(scaleIp)) return false
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                    // SM110 receives the record text as given, unfiltered, together with the
                    // master's file number.
                    return tws.deleteRecords(reportMaster.fileNo, records)
                }
            }
        })
    }

    /**
     * Reads the named report from each scale and passes it to callbackScaleReport as CSV, together
     * with the scale's IP. The callback is invoked from pool threads, so calls for different
     * scales can overlap.
     */
    fun retrieveReport(scaleStringList: String,
                       reportMasterName: String,
                       callbackScaleReport: IScaleReport?): Boolean {
        return processScales(scaleStringList, object : ICallbackInput {
            override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                // A fresh master per scale keeps each scale's rows separate.
                val reportMaster = masterFactory[SCALE_TYPE_SM120]?.createMaster(reportMasterName)
                if (null == reportMaster) {
                    scaleContext?.log(IScaleContext.LEVEL_ERROR, "report name Error for $scaleIp")
                    return false
                }

                scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                FTP120(scaleIp, scaleContext = scaleContext).use { ftp ->
                    if (!ftp.connect()) return false
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                    // A null download fails the scale. The bytes are converted with
                    // Common.convertScaleToPc and decoded to text before parsing.
                    val recvBytes = ftp.recvData("${reportMaster.fileName}0uall.csv".toLowerCase())
                            ?: return false
                    val csvString = Common.convertScaleToPc(recvBytes).decode()
                    val r = reportMaster.addRows(csvString)
                    // The callback receives the export even when addRows returned false; the
                    // scale's result is whatever addRows returned.
                    callbackScaleReport?.retrieveData(scaleIp, reportMaster.exportCsv())
                    return r
                }
            }
        }, object : ICallbackResult {
            override fun getResult(result: Result): Boolean {
                val scaleIp = result.scaleIpAddress
                val reportMaster = masterFactory[SCALE_TYPE_SM110]?.createMaster(reportMasterName)
                if (null == reportMaster) {
                    scaleContext?.log(IScaleContext.LEVEL_ERROR, "report name Error for $scaleIp")
                    return false
                }

                scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to $scaleIp")
                TWS(scaleContext).use { tws ->
                    if (!tws.connect(scaleIp)) return false
                    scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                    // TWS data is passed to addRows without an emptiness check; the callback and
                    // result follow the same rule as on the SM120 path.
                    val twsData = tws.readData(reportMaster.fileNo)
                    val r = reportMaster.addRows(twsData)
                    callbackScaleReport?.retrieveData(scaleIp, reportMaster.exportCsv())
                    return r
                }
            }
        })
    }

    /**
     * Each import starts afresh: the previous call's templates and field values do not feed this
     * conversion, and its tables are not sent again.
     */
    private fun clearPreviousImport() {
        convertInfoList.globalInformation.clear()
        // Clears each map's contents rather than removing the two maps, because processImportLine
        // reaches them with !!.
        fieldDataList.values.forEach { it.clear() }
        convertInfoList.sm110.scaleData.clear()
        convertInfoList.sm120.scaleData.clear()
    }

    /**
     * import data to specified form
     * @param curLineNo current index of data
     */
    private fun processImportLine(curLineNo: Int, curRow: Array<Any>) {
        // CurLineNo is the only global variable exposed to expressions, and it is passed as a
        // string.
        val globVars = mapOf<Any, Any>(
                "CurLineNo" to curLineNo.toString()
        )
        for (templateInfo in convertInfoList.globalInformation) {
            // A failing expression yields "" for that field instead of aborting the row.
            val evalResult = try {
                strParser.eval(0, templateInfo.sourceExpr, curRow, emptyMap(), globVars, true)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }

            val value = TemplateJsonLine(templateInfo.targetField, evalResult, templateInfo.ignoredScaleType)
            // A null ignore list sends the value to both maps. For example, ignoring
            // SCALE_TYPE_SM110 means this key is never written to the SM110 map, while SM120 still
            // gets it. When two templates share a targetField, the later one wins.
            if (!(value.ignoredScaleType?.contains(SCALE_TYPE_SM110) ?: false)) {
                try {
                    fieldDataList[SCALE_TYPE_SM110]!![value.key] = value.value
                } catch (e: Exception) {
                }
            }
            if (!(value.ignoredScaleType?.contains(SCALE_TYPE_SM120) ?: false)) {
                try {
                    fieldDataList[SCALE_TYPE_SM120]!![value.key] = value.value
                } catch (e: Exception) {
                }
            }
        }

        // rows per table, keyed by line number
        data class ValueList(val sm110: MutableMap<String, MutableMap<Int, MutableMap<Any, Array<Any?>>?>>,
                             val sm120: MutableMap<String, MutableMap<Int, MutableMap<Any, Array<Any?>>?>>)

        // Created fresh on each call, so rows from one CSV line never mix with another line's.
        val valueList = ValueList(mutableMapOf(), mutableMapOf())
        //region for SM110
        if (lstSm110.size > 0 || lstScales.size > 0) {
            /**
             * Masters are created lazily the first time a table name appears. A null master or an
             * unknown field name makes a !! throw; the exception is printed and only that value is
             * dropped.
             */
            converterMap?.sm110?.run(curLineNo, fieldDataList[SCALE_TYPE_SM110] ?: mutableMapOf()) { tableName, fieldName, value, lineNo ->
                if (!convertInfoList.sm110.masters.containsKey(tableName)) {
                    convertInfoList.sm110.masters[tableName] = masterFactory[SCALE_TYPE_SM110]?.createMaster(tableName)
                }
                try {
                    if (!valueList.sm110.containsKey(tableName)) valueList.sm110[tableName] = mutableMapOf()
                    if (!valueList.sm110[tableName]!!.containsKey(lineNo))
                        valueList.sm110[tableName]!![lineNo] = convertInfoList.sm110.masters[tableName]?.createRow()
                    // The value goes into slot 0 of the field's array, in the row for that line
                    // number.
                    valueList.sm110[tableName]!![lineNo]!![fieldName]!![0] = value
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            valueList.sm110.forEach { (key, value) ->
                value.toList().sortedBy { it.first }.forEach {
                    try {
                        convertInfoList.sm110.masters[key]?.apply {
                            addRow(value[it.first]!!)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        //endregion
        //region for SM120
        if (lstSm120.size > 0 || lstScales.size > 0) {
            // Works like the SM110 block, except master creation sits inside the try, so an
            // exception from the factory is caught as well.
            converterMap?.sm120?.run(curLineNo, fieldDataList[SCALE_TYPE_SM120] ?: mutableMapOf()) { tableName, fieldName, value, lineNo ->
                try {
                    if (!convertInfoList.sm120.masters.containsKey(tableName))
                        convertInfoList.sm120.masters[tableName] = masterFactory[SCALE_TYPE_SM120]?.createMaster(tableName)
                    if (!valueList.sm120.containsKey(tableName)) valueList.sm120[tableName] = mutableMapOf()
                    if (!valueList.sm120[tableName]!!.containsKey(lineNo))
                        valueList.sm120[tableName]!![lineNo] = convertInfoList.sm120.masters[tableName]?.createRow()
                    valueList.sm120[tableName]!![lineNo]!![fieldName]!![0] = value
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            valueList.sm120.forEach { (key, value) ->
                value.toList().sortedBy { it.first }.forEach {
                    try {
                        convertInfoList.sm120.masters[key]?.apply {
                            addRow(value[it.first]!!)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        //endregion
    }
}
