/*
 * Returns the stored curLineNo as text, for example 7 becomes "7", on every call.
 */
package com.pelviza.port

class ConvertDescPluRun26(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
