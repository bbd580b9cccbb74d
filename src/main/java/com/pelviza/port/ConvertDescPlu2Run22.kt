/*
 * Returns the curLineNo given at construction as decimal text, so 5 becomes "5".
 */
package com.pelviza.port

class ConvertDescPlu2Run22(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
