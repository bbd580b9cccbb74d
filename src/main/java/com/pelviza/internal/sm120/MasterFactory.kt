/*
 * Builds SM120 masters by name. Each name is paired with its field table from the *_struct maps.
 * The factory covers all twenty SM110 master names plus eight of its own: Dep, Dpt, Mgt, Trt, Mub,
 * Pff, Spm and Ing. Only Scd has a subclass, ScdMaster, which sets only its name and table.
 */
package com.pelviza.internal.sm120

import com.pelviza.internal.common.IMaster
import com.pelviza.internal.common.IMasterFactory

/**
 * Holds no state of its own; all the work happens inside createMaster.
 */
class MasterFactory: IMasterFactory {
    /**
     * Callers get back only the IMaster interface; the returned master starts from its own struct
     * table, and nothing about it is cached between calls.
     */
    override fun createMaster(name: String): IMaster? {
        // Each lookup builds the map anew and invokes a lambda, so every call returns a fresh
        // master. Names match exactly and case-sensitively; any unknown name yields null.
        return mapOf<String, () -> Master>(
            "Plu" to { Master("Plu", plu_struct) },
            "Spe" to { Master("Spe", spe_struct) },
            "Pas" to { Master("Pas", pas_struct) },
            "Scd" to { ScdMaster() },
            "Pla" to { Master("Pla", pla_struct) },
            "Dat" to { Master("Dat", dat_struct) },
            "Shp" to { Master("Shp", shp_struct) },
            "Mgp" to { Master("Mgp", mgp_struct) },
            "Dep" to { Master("Dep", dep_struct) },
            "Kas" to { Master("Kas", kas_struct) },
            "Plt" to { Master("Plt", plt_struct) },
            "Ptr" to { Master("Ptr", ptr_struct) },
            "Rtb" to { Master("Rtb", rtb_struct) },
            "Rtt" to { Master("Rtt", rtt_struct) },
            "Dpt" to { Master("Dpt", dpt_struct) },
            "Mgt" to { Master("Mgt", mgt_struct) },
            "Trg" to { Master("Trg", trg_struct) },
            "Trb" to { Master("Trb", trb_struct) },
            "Trt" to { Master("Trt", trt_struct) },
            "Mub" to { Master("Mub", mub_struct) },
            "Ima" to { Master("Ima", ima_struct) },
            "Tbt" to { Master("Tbt", tbt_struct) },
            "Prf" to { Master("Prf", prf_struct) },
            "Pff" to { Master("Pff", pff_struct) },
            "Flb" to { Master("Flb", flb_struct) },
            "Spm" to { Master("Spm", spm_struct) },
            "Ing" to { Master("Ing", ing_struct) },
            "Tex" to { Master("Tex", tex_struct) }
        )[name]?.invoke()
    }
}
