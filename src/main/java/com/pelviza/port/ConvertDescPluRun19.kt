/*
 * Returns the constant text "997" on every call; it is never parsed as a number.
 */
package com.pelviza.port

object ConvertDescPluRun19 : () -> String {
    override fun invoke(): String = "997"
}
