/*
 * Runs one send of master data to a scale over a TWS connection, as a Runnable. It connects and
 * then calls selectSm110. If the owner asks for it, it reads the scale's mainboard type to set
 * result.scaleType. It then sends every record of each master table from the owner's converter and
 * appends each sent file name to result.sentList. Messages go through middleContextSm110, and the
 * outcome is reported only by writing the shared Ref flags hasErrorSm110, sm110OK and
 * sm110Finished.
 */
package com.pelviza.port

import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.Result
import com.pelviza.internal.common.SCALE_TYPE_SM100
import com.pelviza.internal.common.SCALE_TYPE_SM110
import com.pelviza.internal.sm110.ScdMaster
import com.pelviza.internal.sm110.TWS
import kotlin.jvm.internal.Ref

class Sm110Runner(
    private val owner: ImportMasterStupidModeCallback,
    private val middleContextSm110: MiddleContextSm110,
    private val scaleIp: String,
    private val selectSm110: () -> Unit,
    private val result: Result,
    private val hasErrorSm110: Ref.BooleanRef,
    private val sm110OK: Ref.BooleanRef,
    private val sm110Finished: Ref.BooleanRef,
) : Runnable {
    override fun run() {
        try {
            //connect
            TWS(middleContextSm110).use { tws ->
                middleContextSm110.log(IScaleContext.LEVEL_INFO, "Connecting TWS to $scaleIp")
                // Selecting, type checking and sending all happen only after a successful connect;
                // otherwise the error flag is set and nothing is sent.
                if (tws.connect(scaleIp)) {
                    selectSm110()
                    middleContextSm110.log(IScaleContext.LEVEL_INFO, "Connected to $scaleIp")
                    //check here
                    var scaleType = result.scaleType
                    if (owner.bVerifyScaleType) {
                        middleContextSm110.log(IScaleContext.LEVEL_INFO, "Checking type of $scaleIp")
                        val scd = ScdMaster()
                        // Reads the file whose number ScdMaster names; an empty reply counts as an
                        // error and blocks every send.
                        val dataReceived = tws.readData(scd.fileNo)
                        if (dataReceived.isNotEmpty()) {
                            scd.addRows(dataReceived)
                            val allData = scd.allData
                            if (allData.isNotEmpty()) {
                                val mainBoardType = allData[0]["scale_mainboard_type"]
                                // Applies toInt to the first element of the first row's
                                // scale_mainboard_type value, falling back to 0 when the value is
                                // absent; 10 maps to SCALE_TYPE_SM100, 11 to SCALE_TYPE_SM110 and
                                // anything else, such as 0, to unknown.
                                val iBoardType = mainBoardType?.first()?.toInt() ?: 0
                                when (iBoardType) {
                                    10 -> scaleType = SCALE_TYPE_SM100
                                    11 -> scaleType = SCALE_TYPE_SM110
                                    else -> scaleType = "unknown"
                                }
                                // Writes the detected type back into result, replacing the type it
                                // started with.
                                result.scaleType = scaleType
                                middleContextSm110.log(
                                    IScaleContext.LEVEL_INFO, "scaleType is $scaleType"
                                )
                            } else {
                                hasErrorSm110.element = true
                            }
                        } else {
                            hasErrorSm110.element = true
                        }
                    }
                    //do loop
                    if (!owner.bVerifyScaleType || !hasErrorSm110.element) {
                        val tableDataSm110 = owner.converter.convertInfoList.sm110
                        for ((key, value) in tableDataSm110.masters) {
                            // before write check scale_type for compatible
                            if (owner.bVerifyScaleType && scaleType != SCALE_TYPE_SM110 && key == "Tbt") {
                                println("Old scale not support 2d barcode, ignored!")
                                continue
                            }
                            // A table with a null master entry, or with no scaleData rows under
                            // the same key, is skipped without setting the error flag.
                            value?.let {
                                owner.converter.convertInfoList.sm110.scaleData[key]?.let {
                                    for (dat in it) {
                                        //write master
                                        if (tws.sendData(value.fileNo, dat)) {
                                            // The file name is added once per sent record, so a
                                            // table with three records appears three times in
                                            // sentList.
                                            result.sentList.add(value.fileName)
                                        } else {
                                            // remember the failure and go on with the next record
                                            hasErrorSm110.element = true
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        hasErrorSm110.element = true
                    }

                    // Success needs a run with no error at any step, so one failed record reports
                    // failure for the scale even if other records were sent.
                    if (!hasErrorSm110.element) {
                        sm110OK.element = true
                        val strMasterList = result.sentList.joinToString(separator = ",")
                        middleContextSm110.log(
                            IScaleContext.LEVEL_INFO, "send $strMasterList to $scaleIp ok"
                        )
                    } else {
                        middleContextSm110.log(
                            IScaleContext.LEVEL_ERROR, "send masters to $scaleIp failed"
                        )
                    }
                } else {
                    middleContextSm110.log(
                        IScaleContext.LEVEL_ERROR, "Failed to Connect to $scaleIp"
                    )
                    hasErrorSm110.element = true
                }
            }

        } catch (ex: Exception) {
            // Any Exception from connecting, reading, sending or closing tws becomes the error
            // flag instead of leaving run.
            ex.printStackTrace()
            hasErrorSm110.element = true
        }

        // Set last, after both normal completion and a caught Exception, so it marks the point
        // where the other flags stop changing.
        sm110Finished.element = true
    }
}
