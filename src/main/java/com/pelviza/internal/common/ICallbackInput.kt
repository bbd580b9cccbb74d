package com.pelviza.internal.common

/**
 * Runs once before any scale is contacted, with the scales split by type.
 */
interface ICallbackInput {
    fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>)
}
