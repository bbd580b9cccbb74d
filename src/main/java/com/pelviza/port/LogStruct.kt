/*
 * Holds one log entry: a numeric level and its text.
 */
package com.pelviza.port

data class LogStruct(
    val logLevel: Int,
    val logText: String,
)
