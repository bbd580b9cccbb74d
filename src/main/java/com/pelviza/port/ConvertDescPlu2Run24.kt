/*
 * Returns the curLineNo given at construction as decimal text, so -3 becomes "-3".
 */
package com.pelviza.port

class ConvertDescPlu2Run24(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
