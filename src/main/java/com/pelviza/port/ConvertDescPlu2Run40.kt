/*
 * Returns the constant string "1" on every call to this function object.
 */
package com.pelviza.port

object ConvertDescPlu2Run40 : () -> String {
    override fun invoke(): String {
        return "1"
    }
}
