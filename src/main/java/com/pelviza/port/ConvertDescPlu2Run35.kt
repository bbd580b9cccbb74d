/*
 * Returns the curLineNo given at construction as decimal text, so 100 becomes "100".
 */
package com.pelviza.port

class ConvertDescPlu2Run35(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
