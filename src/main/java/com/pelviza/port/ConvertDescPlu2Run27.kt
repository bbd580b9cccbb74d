/*
 * Returns the curLineNo given at construction as decimal text, so 12 becomes "12".
 */
package com.pelviza.port

class ConvertDescPlu2Run27(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
