/*
 * Returns the constant string "0" on every call to this function object.
 */
package com.pelviza.port

object ConvertDescPlu2Run19 : () -> String {
    override fun invoke(): String {
        return "0"
    }
}
