package com.pelviza.internal.common

/**
 * Runs once before any scale is contacted, with scales of unknown type.
 */
interface ICallbackInputStupidMode {
    fun proc(lstScales: ArrayList<String>)
}
