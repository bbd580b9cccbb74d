/*
 * Returns a fixed empty string on every call to this no-argument function object.
 */
package com.pelviza.port

object ConvertDescPlu2Run32 : () -> String {
    override fun invoke(): String {
        return ""
    }
}
