/*
 * Converts fixed-layout input lines into SM110 and SM120 master tables and hands the collected
 * export text to sending callbacks. sendMaster drives processScales, whose input callback pulls
 * lines one at a time through IGetLine and passes each to processImportLine. That method cuts
 * configured byte ranges into named fields, and per-scale special converters turn them into rows
 * of masters created on first use. After each line, each master's exportDat text is appended to
 * one string per table in scaleData, and the master is cleared. As a result, scaleData grows
 * across lines while masters hold only the current line's rows.
 */
package com.pelviza.port

import com.pelviza.internal.common.ICallbackInput
import com.pelviza.internal.common.ICallbackResult
import com.pelviza.internal.common.IGetLine
import com.pelviza.internal.common.IProcScaleSending
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.ISetValue
import com.pelviza.internal.common.Result
import com.pelviza.internal.common.SCALE_TYPE_SM110
import com.pelviza.internal.common.SCALE_TYPE_SM120
import com.pelviza.internal.common.SpecialConverterMap

/**
 * Passes null as the first ScalesConverter argument; scaleContext may be null, in which case the
 * safe call in sendMaster skips progress reporting.
 */
class FixedDatScalesConvert(scaleContext: IScaleContext? = null) :
    ScalesConverter(null, scaleContext) {

    /**
     * Field bytes of the current line, keyed by scale type and then by template targetField;
     * processImportLine rewrites the inner entries before the special converters read them.
     */
    private val specialFieldDataList: MutableMap<String?, MutableMap<String?, Array<Byte>?>?> = mutableMapOf(
        SCALE_TYPE_SM110 to mutableMapOf(),
        SCALE_TYPE_SM120 to mutableMapOf()
    )


    private fun processImportLine(
        curLineNo: Int,
        curLineBytes: Array<Byte>,
        specialConverterMap: SpecialConverterMap?
    ) {
        // Extract the configured byte range of the line for each scale type.
        convertInfoList.globalInformation.forEach { curGlobalInfo ->
            val curValue = try {
                // The pair 0 and -1 means the whole line; it is tested first because 0..-1 is an
                // empty range and slicing it would return no bytes.
                if (curGlobalInfo.sourceFrom == 0 && curGlobalInfo.sourceTo == -1) {
                    curLineBytes
                } else {
                    curLineBytes.sliceArray(curGlobalInfo.sourceFrom..curGlobalInfo.sourceTo)
                }
            } catch (ex: Exception) {
                // A range past the line's end makes sliceArray throw, and the field becomes an
                // empty array; e.g. sourceFrom 2 and sourceTo 5 take the four bytes at indices 2
                // through 5 from a six-byte line, but give an empty array on a five-byte line.
                emptyArray<Byte>()
            }
            // A null ignoredScaleType ignores nothing, because the safe call yields null and null
            // != true holds.
            if (curGlobalInfo.ignoredScaleType?.contains(SCALE_TYPE_SM110) != true) {
                try {
                    specialFieldDataList[SCALE_TYPE_SM110]!![curGlobalInfo.targetField] = curValue
                } catch (_: Exception) { }
            }
            if (curGlobalInfo.ignoredScaleType?.contains(SCALE_TYPE_SM120) != true) {
                try {
                    specialFieldDataList[SCALE_TYPE_SM120]!![curGlobalInfo.targetField] = curValue
                } catch (_: Exception) { }
            }
        }

        // Rows per table, keyed by line number, for each scale type.
        data class ValueList(
            val sm110: MutableMap<String, MutableMap<Int, MutableMap<Any, Array<Any?>>?>>,
            val sm120: MutableMap<String, MutableMap<Int, MutableMap<Any, Array<Any?>>?>>
        )

        // Process value list processing and push row.
        val valueList = ValueList(mutableMapOf(), mutableMapOf())

        // With an empty lstSm110, this line gets no SM110 conversion and no SM110 rows.
        if (lstSm110.size > 0) {
            // Apply special converter.
            specialConverterMap?.sm110?.let { specialConverterSm110 ->
                specialConverterSm110.run(
                    curLineNo,
                    specialFieldDataList[SCALE_TYPE_SM110] ?: mutableMapOf(),
                    object: ISetValue {
                        // Called by the special converter for each field value. Rows are keyed by
                        // the lineNo it passes, not by curLineNo, and the master for a table stays
                        // in convertInfoList across lines.
                        override fun setValue(tableName: String, fieldName: String, value: String, lineNo: Int) {
                            // Checking master is exists.
                            if (!convertInfoList.sm110.masters.containsKey(tableName)) {
                                convertInfoList.sm110.masters[tableName] = masterFactory[SCALE_TYPE_SM110]?.createMaster(tableName)
                            }

                            // The value goes into slot 0 of the field's array in the row from
                            // createRow. If the master or row is null, or the row lacks fieldName,
                            // a !! throws, the stack trace is printed and the value is dropped.
                            try {
                                // Checking field list is exists.
                                if (!valueList.sm110.containsKey(tableName)) {
                                    valueList.sm110[tableName] = mutableMapOf()
                                }

                                // Checking line field list is exists.
                                if (!valueList.sm110[tableName]!!.containsKey(lineNo)) {
                                    // There is one row per table and lineNo pair, so later calls
                                    // for the same pair fill other fields of that same row.
                                    valueList.sm110[tableName]!![lineNo] = convertInfoList.sm110.masters[tableName]?.createRow()
                                }

                                // Assign the value to the field.
                                valueList.sm110[tableName]!![lineNo]!![fieldName]!![0] = value
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                    }
                )
            }

            /**
             * valueList is local to this call, so only rows built from the current line are added
             * here.
             */
            for ((tableName, tableData) in valueList.sm110)  {
                // Rows are added in ascending line number, so line 9 comes before line 10.
                for (entry in tableData.toList().sortedBy {
                    it.first
                }) {
                    // A failing addRow is printed and skipped, so the remaining rows are still
                    // added.
                    try {
                        convertInfoList.sm110.masters[tableName]?.addRow(
                            tableData[entry.first]!!
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        if (lstSm120.size > 0) {
            // Apply special converter.
            specialConverterMap?.sm120?.let { specialConverterSm120 ->
                specialConverterSm120.run(
                    curLineNo,
                    specialFieldDataList[SCALE_TYPE_SM120] ?: mutableMapOf(),
                    object: ISetValue {
                        // This works like the SM110 callback, except that master creation sits
                        // inside the try, so a failing createMaster is printed instead of escaping
                        // setValue.
                        override fun setValue(tableName: String, fieldName: String, value: String, lineNo: Int) {
                            try {
                                if (!convertInfoList.sm120.masters.containsKey(tableName)) {
                                    convertInfoList.sm120.masters[tableName] = masterFactory[SCALE_TYPE_SM120]?.createMaster(tableName)
                                }
                                if (!valueList.sm120.containsKey(tableName)) {
                                    valueList.sm120[tableName] = mutableMapOf()
                                }
                                if (!valueList.sm120[tableName]!!.containsKey(lineNo)) {
                                    valueList.sm120[tableName]!![lineNo] = convertInfoList.sm120.masters[tableName]?.createRow()
                                }

                                // Assign the value to the field.
                                valueList.sm120[tableName]!![lineNo]!![fieldName]!![0] = value

                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                    }
                )
            }
            // Rows are added in ascending lineNo order, the same as for SM110.
            for ((tableName, tableData) in valueList.sm120)  {
                for (entry in tableData.toList().sortedBy {
                    it.first
                }) {
                    try {
                        convertInfoList.sm120.masters[tableName]?.addRow(
                            tableData[entry.first]!!
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Returns what processScales returns. The SM120 result callback is passed before the SM110
     * one.
     */
    @Throws(InterruptedException::class)
    fun sendMaster(
        scaleStringList: String,
        callbackReadLine: IGetLine?,
        specialConverterMap: SpecialConverterMap?,
        callbackSm120Sending: IProcScaleSending,
        callbackSm110Sending: IProcScaleSending
    ): Boolean {

        // The tables are rebuilt on every call, so a previous call's rows are not sent again.
        convertInfoList.sm110.scaleData.clear()
        convertInfoList.sm120.scaleData.clear()
        // Appends a template that copies the whole line (0 to -1) into the EntireLine field for
        // each scale type not listed in ignoredScaleType.
        convertInfoList.globalInformation.add(
            Templates(
                sourceFrom = 0,
                sourceTo = -1,
                targetField = "EntireLine",
                ignoredScaleType = arrayOf("")
            )
        )

        return processScales(scaleStringList, object : ICallbackInput {
            override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
                // lineCount rises before each read, so the first line is number 1 for
                // parseProgress and processImportLine.
                var lineCount = 0
                var bytesGot: Array<Byte>?
                while (true) {
                    lineCount++
                    bytesGot = callbackReadLine?.getLine()
                    // An empty byte array ends input just as null does, so no line after it is
                    // read.
                    if (bytesGot == null || bytesGot.isEmpty()) { break }
                    scaleContext?.parseProgress(lineCount)

                    processImportLine(lineCount, bytesGot, specialConverterMap)

                    // Append the exported data of each master and clear it.
                    if (lstSm110.size > 0) {
                        // This runs after each line: the master's exported text is appended to
                        // scaleData, then clear() empties the master so the next export does not
                        // repeat these rows.
                        convertInfoList.sm110.masters.forEach { (clsName, masterInfo) ->
                            if (!convertInfoList.sm110.scaleData.containsKey(clsName)) {
                                convertInfoList.sm110.scaleData[clsName] = arrayListOf()
                            }
                            // An empty string goes in at index 0 on first use so that += has an
                            // element to extend; e.g. exports "A" then "B" on two lines leave
                            // index 0 as "AB".
                            if (convertInfoList.sm110.scaleData[clsName]!!.size <= 0) {
                                convertInfoList.sm110.scaleData[clsName]?.add("")
                            }
                            // A null master still gets its scaleData entry but adds no text.
                            if (masterInfo != null) {
                                val dat = masterInfo.exportDat()
                                if (dat.isNotEmpty()) {
                                    convertInfoList.sm110.scaleData[clsName]!![0] += dat
                                }
                                masterInfo.clear()
                            }
                        }
                    }

                    // SM120 masters are accumulated and cleared the same way.
                    if (lstSm120.size > 0) {
                        convertInfoList.sm120.masters.forEach { (clsName, masterInfo) ->
                            if (!convertInfoList.sm120.scaleData.containsKey(clsName)) {
                                convertInfoList.sm120.scaleData[clsName] = arrayListOf()
                            }
                            if (convertInfoList.sm120.scaleData[clsName]!!.size <= 0) {
                                convertInfoList.sm120.scaleData[clsName]?.add("")
                            }
                            if (masterInfo != null) {
                                val dat = masterInfo.exportDat()
                                if (dat.isNotEmpty()) {
                                    convertInfoList.sm120.scaleData[clsName]!![0] += dat
                                }
                                masterInfo.clear()
                            }
                        }
                    }
                }
            }
        }, object : ICallbackResult {
            // Passes the processScales result together with the SM120 data to its sending
            // callback, and returns that callback's answer.
            override fun getResult(result: Result): Boolean {
                return callbackSm120Sending.run(result, convertInfoList.sm120)
            }
        }, object : ICallbackResult {
            // Passes the result with the SM110 data to its sending callback, and returns that
            // callback's answer.
            override fun getResult(result: Result): Boolean {
                return callbackSm110Sending.run(result, convertInfoList.sm110)
            }
        })
    }

}
