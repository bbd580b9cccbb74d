package com.pelviza.internal.common

/**
 * Receives one scale's report as CSV; called from worker threads, one call per scale.
 */
interface IScaleReport {
    fun retrieveData(scaleIp: String, csv: String)
}
