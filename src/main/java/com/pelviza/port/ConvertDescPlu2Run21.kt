/*
 * Returns the curLineNo given at construction as decimal text, so 42 becomes "42".
 */
package com.pelviza.port

class ConvertDescPlu2Run21(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
