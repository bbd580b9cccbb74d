/*
 * Maps a short name to a new instance of the matching Master type, exposing it through the
 * IMasterFactory interface.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.IMaster
import com.pelviza.internal.common.IMasterFactory

class MasterFactory: IMasterFactory {
    override fun createMaster(name: String): IMaster? {
        // The map is rebuilt on each call and holds lambdas rather than objects, so every
        // successful lookup returns a fresh instance; an unknown or differently cased name, such
        // as "plu", gives null instead of throwing.
        return mapOf<String, () -> Master>(
            "Plu" to { PluMaster() },
            "Dat" to { DatMaster() },
            "Spe" to { SpeMaster() },
            "Mgp" to { MgpMaster() },
            "Pla" to { PlaMaster() },
            "Kas" to { KasMaster() },
            "Ima" to { ImaMaster() },
            "Trg" to { TrgMaster() },
            "Trb" to { TrbMaster() },
            "Tbt" to { TbtMaster() },
            "Prf" to { PrfMaster() },
            "Flb" to { FlbMaster() },
            "Tex" to { TexMaster() },
            "Plt" to { PltMaster() },
            "Ptr" to { PtrMaster() },
            "Rtb" to { RtbMaster() },
            "Rtt" to { RttMaster() },
            "Scd" to { ScdMaster() },
            "Pas" to { PasMaster() },
            "Shp" to { ShpMaster() }
        )[name]?.invoke()
    }
}
