/*
 * Returns the line number fixed at construction, as decimal text via toString.
 */
package com.pelviza.port

class ConvertDescPluRun22(private val curLineNo: Int) : () -> String  {
    override fun invoke(): String = curLineNo.toString()
}
