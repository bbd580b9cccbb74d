/*
 * Returns the four-character text "0000" unchanged; as a string, its leading zeros stay intact.
 */
package com.pelviza.port

object ConvertDescPluRun7 : () -> String {
    override fun invoke(): String = "0000"
}
