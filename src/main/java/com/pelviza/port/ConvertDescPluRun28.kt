/*
 * Returns the line number captured at construction, as its decimal string form.
 */
package com.pelviza.port

class ConvertDescPluRun28(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
