package com.pelviza.internal.common

/**
 * A template function: its evaluated argument text, the row's fields by index, by name, and the
 * global names.
 */
typealias Functions = (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String
