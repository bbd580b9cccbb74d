/*
 * Collects scale callbacks into two linked lists passed in by the caller, one of log entries and
 * one of transfer-progress records, so that other code can read them later.
 */
package com.pelviza.port

import com.pelviza.internal.common.IScaleContext
import java.util.LinkedList

class MiddleContextSm110(
    private val lstLogsSm110: LinkedList<LogStruct>,
    private val lstTransSm110: LinkedList<TransferStruct>
) : IScaleContext {
    override fun log(logLevel: Int, logText: String) {
        // Locks on the list itself, so any reader of the list must synchronize on that same
        // object.
        synchronized(lstLogsSm110) { lstLogsSm110.add(LogStruct(logLevel = logLevel, logText = logText)) }

    }

    override fun transferProgress(scaleIp: String, fileName: String, percentage: Int) {
        synchronized(lstTransSm110) {
            lstTransSm110.add(
                TransferStruct(
                    scaleIp = scaleIp,
                    fileName = fileName,
                    per = percentage
                )
            )
        }
    }

    /**
     * Parse progress and successful-scale reports are discarded and nothing is recorded.
     */
    override fun parseProgress(percentage: Int) {

    }

    override fun getSuccessScales(scales: String) {
    }

}
