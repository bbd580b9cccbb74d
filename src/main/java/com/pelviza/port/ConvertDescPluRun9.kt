/*
 * Returns the constant text "0" on every call, with no state.
 */
package com.pelviza.port

object ConvertDescPluRun9 : () -> String {
    override fun invoke(): String = "0"
}
