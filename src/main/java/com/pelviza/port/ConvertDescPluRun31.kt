/*
 * Returns the line number given at construction, converted to text by toString.
 */
package com.pelviza.port

class ConvertDescPluRun31(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
