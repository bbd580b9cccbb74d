/*
 * Sends master data to a scale over an FTP120 connection, as a Runnable, and reports through
 * shared Ref flags the way Sm110Runner does, but checks no scale type. After a successful connect
 * it calls selectSm120. It then uploads each record of every master table in the owner's converter
 * under a lower-cased name made from the table's fileName plus 0uall.csv. Each sent record adds
 * that fileName to result.sentList.
 */
package com.pelviza.port

import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.Result
import com.pelviza.internal.sm120.FTP120
import kotlin.jvm.internal.Ref

class Sm120Runner(
    private val owner: ImportMasterStupidModeCallback,
    private val scaleIp: String,
    private val middleContextSm120: IScaleContext,
    private val selectSm120: () -> Unit,
    private val hasErrorSm120: Ref.BooleanRef,
    private val result: Result,
    private val sm120OK: Ref.BooleanRef,
    private val sm120Finished: Ref.BooleanRef,
) : Runnable {
    override fun run() {
        try {
            //connect
            FTP120(scaleIp, scaleContext = middleContextSm120).use { ftp ->
                middleContextSm120.log(IScaleContext.LEVEL_INFO, "Connecting FTP to $scaleIp")
                // A failed connect prints, logs and sets the error flag, and no upload is
                // attempted.
                if (ftp.connect()) {
                    selectSm120()
                    middleContextSm120.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                    val tableDataSm120 = owner.converter.convertInfoList.sm120
                    // A table whose master entry is null, or that has no scaleData rows under its
                    // key, is skipped without an error.
                    for ((key, value) in tableDataSm120.masters) {
                        value?.let {
                            owner.converter.convertInfoList.sm120.scaleData[key]?.let {
                                for (dat in it) {
                                    //write master
                                    if (ftp.sendData((value.fileName + "0uall.csv").toLowerCase(), dat)) {
                                        result.sentList.add(value.fileName)
                                    } else {
                                        // remember the failure and go on with the next record
                                        hasErrorSm120.element = true
                                    }
                                }
                            }
                        }
                    }

                    // One failed upload marks the whole send as failed, even when other records
                    // went through.
                    if (!hasErrorSm120.element) {
                        sm120OK.element = true
                        val strMasterList = result.sentList.joinToString(separator = ",")
                        middleContextSm120.log(
                            IScaleContext.LEVEL_INFO,
                            "send $strMasterList to $scaleIp ok"
                        )
                    } else {
                        middleContextSm120.log(
                            IScaleContext.LEVEL_ERROR,
                            "send masters to $scaleIp failed"
                        )
                    }
                } else {
                    println("connect failed")
                    middleContextSm120.log(
                        IScaleContext.LEVEL_ERROR,
                        "Failed to Connect to $scaleIp"
                    )
                    hasErrorSm120.element = true
                }
            }
        } catch (ex: Exception) {
            // Exceptions from connecting, uploading or closing ftp set the error flag instead of
            // leaving run.
            ex.printStackTrace()
            println("Exception for 120")
            hasErrorSm120.element = true
        }
        // Set after the try for both normal completion and a caught Exception, signalling that the
        // other flags will not change again.
        sm120Finished.element = true
    }
}
