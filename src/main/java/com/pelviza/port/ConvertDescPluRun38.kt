/*
 * Returns the constant text "0" on every call; it holds no state.
 */
package com.pelviza.port

object ConvertDescPluRun38 : () -> String {
    override fun invoke(): String = "0"
}
