/*
 * Holds two maps, sm110 and sm120, each nested by String key, then Int, then any value.
 */
package com.pelviza.port

data class ValueList(
    val sm110: MutableMap<String, MutableMap<Int, MutableMap<Any?, Array<Any?>>>>,
    val sm120: MutableMap<String, MutableMap<Int, MutableMap<Any?, Array<Any?>>>>
    )
