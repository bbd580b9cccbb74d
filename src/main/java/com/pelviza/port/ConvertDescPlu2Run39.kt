/*
 * Returns the curLineNo given at construction as decimal text, so 21 becomes "21".
 */
package com.pelviza.port

class ConvertDescPlu2Run39(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
