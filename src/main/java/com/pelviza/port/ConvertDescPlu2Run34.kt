/*
 * Returns the curLineNo given at construction as decimal text, so 7 becomes "7".
 */
package com.pelviza.port

class ConvertDescPlu2Run34(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
