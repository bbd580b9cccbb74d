/*
 * Exposes the library's VERSION constant as InterfaceInfo.version.
 */
package com.pelviza.port

class InterfaceInfo {
    companion object{
        val version: String
            get() = VERSION
    }
}
