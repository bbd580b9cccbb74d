/*
 * Returns the curLineNo given at construction as decimal text, so 9 becomes "9".
 */
package com.pelviza.port

class ConvertDescPlu2Run38(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
