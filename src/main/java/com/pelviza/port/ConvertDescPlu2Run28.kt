/*
 * Returns the curLineNo given at construction as decimal text, so 0 becomes "0".
 */
package com.pelviza.port

class ConvertDescPlu2Run28(
    private val curLineNo: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
