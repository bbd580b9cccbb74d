/*
 * Returns the stored curLineNo as decimal text; repeated calls give identical results.
 */
package com.pelviza.port

class ConvertDescPluRun32(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
