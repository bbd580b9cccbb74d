package com.pelviza.internal.common

/**
 * Turns one raw line's fields (byte slices by target field) into master fields through setValue.
 */
interface ISpecialConverter {
    fun run(curLineNo: Int, fieldData: MutableMap<String?, Array<Byte>?>, setValue: ISetValue)
}

/**
 * The caller's raw-line converters for SM110 and for SM120 masters.
 */
class SpecialConverterMap(val sm110: ISpecialConverter?, val sm120: ISpecialConverter?)
