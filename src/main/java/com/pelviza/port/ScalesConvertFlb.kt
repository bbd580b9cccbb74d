/*
 * Ties ScalesConverter to convertDescFlb and flbTemplate; both methods pass the scale list, CSV
 * text and verify flag to the base import methods.
 */
package com.pelviza.port

import com.pelviza.internal.common.IScaleContext

class ScalesConvertFlb(scaleContext: IScaleContext? = null) : ScalesConverter(convertDescFlb,scaleContext) {
    @JvmOverloads
    fun importMaster(scaleStringList: String, csvFileData:String,bVerifyScaleType:Boolean = true): Boolean {
        return importMaster(scaleStringList,csvFileData, flbTemplate,bVerifyScaleType)
    }
    /**
     * Auto mode forwards to the base importMasterStupidMode; Java callers also get an overload
     * that defaults verification to true.
     */
    @JvmOverloads
    fun importMasterAutoMode(scaleStringList: String, csvFileData:String,bVerifyScaleType:Boolean = true): Boolean {
        return importMasterStupidMode(scaleStringList,csvFileData, flbTemplate,bVerifyScaleType)
    }
}
