package com.pelviza.internal.common

/**
 * @suppress
 */
internal val isFunction2 = { _: String, _: Array<Any>, _: Map<Any, Any>, _: Map<Any, Any> -> "" }
