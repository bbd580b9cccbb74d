package com.pelviza.internal.common

/**
 * The caller's view of a run: log lines, CSV parse progress, transfer progress and the scales
 * that succeeded.
 */
interface IScaleContext {
    fun log(logLevel: Int, logText: String)
    fun parseProgress(percentage: Int)
    fun transferProgress(scaleIp: String, fileName: String, percentage: Int)
    fun getSuccessScales(scales: String)

    companion object {
        const val LEVEL_INFO = 0
        const val LEVEL_ERROR = 1
    }
}
