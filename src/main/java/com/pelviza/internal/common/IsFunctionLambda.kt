package com.pelviza.internal.common

/**
 * @suppress
 */
internal val isFunction = { _: String, _: Array<Any>, _: Map<Any, Any>, _: Map<Any, Any> -> "" }
