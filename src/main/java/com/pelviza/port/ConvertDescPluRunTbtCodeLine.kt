/*
 * Returns the curLineNo given at construction as decimal text, unchanged between calls.
 */
package com.pelviza.port

class ConvertDescPluRunTbtCodeLine(private val curLineNo: Int) : () -> String {
    override fun invoke(): String = curLineNo.toString()
}
