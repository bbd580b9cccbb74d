/*
 * Returns the curLineNo given at construction as decimal text, so 8 becomes "8".
 */
package com.pelviza.port

class ConvertDescPlu2Run30(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
