/*
 * Returns the constant string "0" on every call to this function object.
 */
package com.pelviza.port

object ConvertDescPlu2Run15 : () -> String {
    override fun invoke(): String {
        return "0"
    }
}
