/*
 * Returns the constant string "17" on every call to this function object.
 */
package com.pelviza.port

object ConvertDescPlu2Run16 : () -> String {
    override fun invoke(): String {
        return "17"
    }
}
