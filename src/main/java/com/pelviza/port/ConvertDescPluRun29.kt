/*
 * Returns the private curLineNo as text; a new instance is needed for each line value.
 */
package com.pelviza.port

class ConvertDescPluRun29(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
