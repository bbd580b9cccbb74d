/*
 * Returns the constant text "21" on every call, with nothing computed at run time.
 */
package com.pelviza.port

object ConvertDescPluRun24 : () -> String {
    override fun invoke(): String = "21"
}
