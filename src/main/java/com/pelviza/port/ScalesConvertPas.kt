/*
 * Ties ScalesConverter to convertDescPas and pasTemplate; both methods pass the scale list, CSV
 * text and verify flag to the base import methods.
 */
package com.pelviza.port

import com.pelviza.internal.common.IScaleContext

class ScalesConvertPas(scaleContext: IScaleContext? = null) : ScalesConverter(convertDescPas,scaleContext) {
    @JvmOverloads
    fun importMaster(scaleStringList: String, csvFileData:String,bVerifyScaleType:Boolean = true): Boolean {
        return importMaster(scaleStringList,csvFileData, pasTemplate,bVerifyScaleType)
    }
    /**
     * Auto mode forwards to the base importMasterStupidMode; Java callers also get an overload
     * that defaults verification to true.
     */
    @JvmOverloads
    fun importMasterAutoMode(scaleStringList: String, csvFileData:String,bVerifyScaleType:Boolean = true): Boolean {
        return importMasterStupidMode(scaleStringList,csvFileData, pasTemplate,bVerifyScaleType)
    }
}
