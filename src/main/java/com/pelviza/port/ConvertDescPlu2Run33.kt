/*
 * Returns the curLineNo given at construction as decimal text, so 30 becomes "30".
 */
package com.pelviza.port

class ConvertDescPlu2Run33(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
