/*
 * Records one progress report: scale address, file name and percentage.
 */
package com.pelviza.port

data class TransferStruct(
    val scaleIp: String,
    val fileName: String,
    val per: Int,
)
