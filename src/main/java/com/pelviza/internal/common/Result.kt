package com.pelviza.internal.common

/**
 * One scale's outcome: its type as read from it, the masters sent to it, and whether it succeeded.
 */
class Result(
    val scaleIpAddress: String,
    var scaleType: String = "",
    val sentList: ArrayList<String> = arrayListOf(),
    var sendResult: Boolean = false,
    var thread: Thread? = null
)
