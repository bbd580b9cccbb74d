package com.pelviza.port

import com.pelviza.internal.common.IScaleContext

/**
 * The port class for plu data convert to scale.
 */
class ScalesConvertPlu(scaleContext: IScaleContext? = null) : ScalesConverter(convertDescPlu, scaleContext) {

    /**
     * Convert and import master data to destination scales.
     *
     * @param scaleStringList List of destination scales. (Expect the 3rd column cannot use keyword 'auto').
     * @param csvFileData The source csv file data as string.
     * @param bVerifyScaleType True to verify whether the destination scale type can support import data form source csv file, and cancel all process if verify failed.
     *
     * @return Returns true if import at lease one data to one destination scale successfully; otherwise returns false.
     */
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun importMaster(scaleStringList: String, csvFileData: String, bVerifyScaleType: Boolean = true): Boolean {
        // Only pluTemplate is added here; the other arguments pass through unchanged. Through
        // @JvmOverloads, Java callers also get a two-argument form that keeps scale type
        // verification on.
        return importMaster(scaleStringList, csvFileData, pluTemplate, bVerifyScaleType)
    }

    /**
     * Convert and import master data to destination scales only set PLU data according to the line number and number of slots in the destination scales.
     *
     * @param scaleStringList List of destination scales. (Expect the 3rd column cannot use keyword 'auto').
     * @param csvFileData The source csv file data as string.
     * @param bVerifyScaleType True to verify whether the destination scale type can support import data form source csv file, and cancel all process if verify failed.
     *
     * @return Returns true if import at lease one data to one destination scale successfully; otherwise returns false.
     */
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun importMasterAutoMode(scaleStringList: String, csvFileData: String, bVerifyScaleType: Boolean = true): Boolean {
        // The public auto mode name maps onto the base importMasterStupidMode with the same
        // pluTemplate. Any InterruptedException from that call propagates, as the @Throws
        // declaration tells Java callers.
        return importMasterStupidMode(scaleStringList, csvFileData, pluTemplate, bVerifyScaleType)
    }
}
