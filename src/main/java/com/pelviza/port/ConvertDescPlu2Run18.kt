/*
 * Returns the constant string "997" on every call to this function object.
 */
package com.pelviza.port

object ConvertDescPlu2Run18 : () -> String {
    override fun invoke(): String {
        return "997"
    }
}
