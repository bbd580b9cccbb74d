/*
 * Sorts a comma-separated list of scale addresses into SM110 and SM120 groups, then reads each
 * scale's mainboard type on its own thread. processScales does the parsing, fills lstSm110 and
 * lstSm120, calls the input callback, and starts one thread per address with the callback for its
 * group. It then joins every thread in start order and hands the successful "ip:type" entries to
 * scaleContext. getScaleType supplies the callbacks: SM120 scales are read over FTP120 and get a
 * 1000 offset on their type, while SM110 scales are read through TWS and keep the raw value.
 */
package com.pelviza.port

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.ICallbackInput
import com.pelviza.internal.common.ICallbackResult
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.Result
import com.pelviza.internal.common.SCALE_TYPE_SM110
import com.pelviza.internal.common.SCALE_TYPE_SM120
import com.pelviza.internal.common.decode
import com.pelviza.internal.sm110.TWS
import com.pelviza.internal.sm120.FTP120
import com.pelviza.internal.sm120.ScdMaster
import java.util.Locale

class GetScaleInfo(private val scaleContext:IScaleContext? = null) {
    /**
     * Holds the SM110 addresses from the latest processScales call; the success count at the end
     * is checked against this list and lstSm120.
     */
    private var lstSm110:ArrayList<String> = ArrayList<String>()
    private var lstSm120:ArrayList<String> = ArrayList<String>()

    // scaleStringList is a comma separated list of "ip[:type]" entries; the type defaults to SM120
    private fun processScales(scaleStringList: String,
                      callbackInput: ICallbackInput,
                      callbackProcessSm120: ICallbackResult,
                      callbackProcessSm110: ICallbackResult): Boolean {
        // New lists on each call keep entries from an earlier call out of the callback input and
        // out of the final count.
        lstSm110 = ArrayList<String>()
        lstSm120 = ArrayList<String>()
        val scaleList = scaleStringList.split(",")

        for (scl in scaleList) {
            var scale = scl.trim()
            // Skips empty entries, such as those from "a,,b" or a trailing comma, so they are
            // neither queried nor counted.
            if(scale.length==0) continue
            // An address with no colon goes to the SM120 group; anything after a second colon is
            // ignored.
            val scaleInfo = scale.split(":")
            val scaleIp = scaleInfo[0]
            val scaleType = if(scaleInfo.size > 1) scaleInfo[1] else SCALE_TYPE_SM120
            if(scaleType == SCALE_TYPE_SM110) lstSm110.add(scaleIp) else lstSm120.add(scaleIp)
        }
        // The input callback sees both full lists before any thread starts.
        callbackInput.proc(lstSm110, lstSm120)

        val resultList = ArrayList<Result>()
        for (scaleIp in lstSm120) {
            var result = Result(scaleIpAddress = scaleIp)
            // The thread stores its outcome in the shared Result; the value is read only after
            // join, which makes that write visible to this thread.
            result.thread = Thread { result.sendResult = callbackProcessSm120.getResult(result) }

            resultList.add(result)
            result.thread?.start()
        }
        for (scaleIp in lstSm110) {
            var result = Result(scaleIpAddress = scaleIp)
            result.thread = Thread { result.sendResult = callbackProcessSm110.getResult(result) }

            resultList.add(result)
            result.thread?.start()
        }

        val successScaleList: ArrayList<String> = ArrayList()
        val failedScaleList: ArrayList<String> = ArrayList()

        // Joins in start order, so this loop waits as long as the slowest scale takes.
        for (result in resultList) {
            result.thread?.join()
            val scaleIp = result.scaleIpAddress
            if (result.sendResult) {
                // scaleType is whatever the group callback wrote into the Result before it
                // returned true.
                successScaleList.add("$scaleIp:${result.scaleType}")
            } else {
                failedScaleList.add(scaleIp)
            }
        }
        // With no successes this passes an empty string; nothing is reported when scaleContext is
        // null.
        scaleContext?.getSuccessScales(successScaleList.joinToString(","))
        // True only when every non-blank entry of the input succeeded.
        return successScaleList.size == lstSm110.size + lstSm120.size
    }
    fun getScaleType( scaleStringList:String) : Boolean {
        return processScales(scaleStringList,
            object : ICallbackInput {
                override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
                    // Reports 100 right after parsing, before any scale is contacted.
                    scaleContext?.parseProgress(100)
                }

            },
            object : ICallbackResult {
                override fun getResult(result: Result): Boolean {
                    var scaleIp = result.scaleIpAddress
                    // use closes the FTP session after the block runs, including after the early
                    // false return.
                    return FTP120(scaleIp, scaleContext = scaleContext).use { ftp ->
                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to ${scaleIp}")
                        if (!ftp.connect()) {
                            return@use false
                        }

                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to ${scaleIp}")
                        var curSuccess = false
                        val scd = ScdMaster()

                        // If nothing is received, the data becomes an empty string and this scale
                        // counts as a failure.
                        val dataReceived = ftp.recvData("${scd.fileName.lowercase(Locale.getDefault())}0uall.csv")?.let { Common.convertScaleToPc(it).decode() } ?: ""
                        if (dataReceived.length > 0) {
                            scd.addRows(dataReceived)
                            var allData = scd.allData
                            if (allData.isNotEmpty()) {
                                var mainBoardType =
                                    allData[0]["Scale_type"]
                                // A missing Scale_type value gives 0, so the type becomes "1000".
                                var iBoardType = mainBoardType?.get(0)?.toInt()?:0;
                                // SM120 board types are reported offset by 1000
                                result.scaleType = (1000+iBoardType).toString()
                                curSuccess = true
                            }
                        }

                        // This logs a failed read or empty data; a failed connect returns earlier
                        // without this error log.
                        if (!curSuccess) {
                            scaleContext?.log(IScaleContext.LEVEL_ERROR, "发送到" + scaleIp + " 失败")
                        }
                        return@use curSuccess
                    }
                }
            },

            object : ICallbackResult {
                override fun getResult(result: Result): Boolean {
                    var scaleIp = result.scaleIpAddress
                    // use closes the TWS connection when the block ends on any path.
                    return TWS(scaleContext).use {tws ->

                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connecting to ${scaleIp}")
                        if (!tws.connect(scaleIp)) {
                            return@use false
                        }
                        scaleContext?.log(IScaleContext.LEVEL_INFO, "Connected to ${scaleIp}")

                        var curSuccess = false
                        val scd = com.pelviza.internal.sm110.ScdMaster()
                        // Reads the data identified by the SM110 ScdMaster's fileNo; empty data
                        // skips to the failure path.
                        val dataReceived = tws.readData(scd.fileNo)
                        if (dataReceived.length > 0) {
                            scd.addRows(dataReceived)
                            val allData = scd.allData
                            if (allData.isNotEmpty()) {
                                var mainBoardType =
                                    allData[0]["scale_mainboard_type"]
                                var iBoardType = mainBoardType?.get(0)?.toInt()?:0;
                                // Unlike the SM120 path, there is no offset here, so board type 2
                                // is stored as "2".
                                result.scaleType = iBoardType.toString()
                                curSuccess = true
                            }
                        }
                        if (!curSuccess) {
                            scaleContext?.log(IScaleContext.LEVEL_ERROR, "发送到" + scaleIp + " 失败")
                        }

                        return@use curSuccess
                    }
                }
            });

    }
}
