/*
 * Formats the current moment in the JVM default time zone as yyyy-MM-dd HH:mm:ss, ignoring all
 * arguments.
 */
package com.pelviza.internal.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Return current date and time as yyyy-MM-dd HH:mm:ss
 */
internal object EvalNow : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        // A new SimpleDateFormat per call means no instance is shared between threads, which
        // matters because the class is not thread-safe.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        return sdf.format(calendar.time)
    }
}
