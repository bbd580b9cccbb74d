/*
 * Runs an ICallbackResult on one Result and files that scale's IP address into the success list or
 * the failed list according to the returned boolean.
 */
package com.pelviza.port

import com.pelviza.internal.common.ICallbackResult
import com.pelviza.internal.common.Result

import java.util.ArrayList

internal class ProcessScalesSm110(
    private val callbackProcessSm110: ICallbackResult,
    private val result: Result,
    private val successScaleList: ArrayList<String>,
    private val failedScaleList: ArrayList<String>
) : Runnable {
    override fun run() {
        // Each add locks its own list, so many of these runnables can share the same two lists
        // from different threads.
        if (callbackProcessSm110.getResult(result)) {
            synchronized(successScaleList) { successScaleList.add(result.scaleIpAddress) }
        } else {
            synchronized(failedScaleList) { failedScaleList.add(result.scaleIpAddress) }
        }
    }
}
