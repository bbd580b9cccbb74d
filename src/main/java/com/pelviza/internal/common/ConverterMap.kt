package com.pelviza.internal.common

/**
 * The converters for SM110 and for SM120 masters.
 */
class ConverterMap(val sm110: IConverter?, val sm120: IConverter?)
