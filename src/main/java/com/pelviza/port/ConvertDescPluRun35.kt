/*
 * Returns curLineNo as decimal text; the value is fixed once the instance is built.
 */
package com.pelviza.port

class ConvertDescPluRun35(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
