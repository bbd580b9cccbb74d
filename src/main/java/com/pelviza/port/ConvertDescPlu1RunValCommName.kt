/*
 * Returns a fixed empty string each time this no-argument function object is invoked.
 */
package com.pelviza.port

object ConvertDescPlu1RunValCommName : () -> String {
    override fun invoke(): String {
        return ""
    }
}
