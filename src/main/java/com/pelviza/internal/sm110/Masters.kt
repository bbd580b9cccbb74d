/*
 * Each class here fixes one SM110 master's name, its file number on the scale and its field table;
 * the classes differ only in these three constructor arguments.
 */
package com.pelviza.internal.sm110

/**
 * The SM110 masters MasterFactory creates, each with its file number on the scale.
 */
class PluMaster : Master("Plu", 1, plu_struct)
/**
 * File numbers run from 1 to 20 without gaps, one to each class, starting with Plu at 1.
 */
class DatMaster : Master("Dat", 2, dat_struct)
class SpeMaster : Master("Spe", 3, spe_struct)
class MgpMaster : Master("Mgp", 4, mgp_struct)
class PlaMaster : Master("Pla", 5, pla_struct)
class KasMaster : Master("Kas", 6, kas_struct)
class ImaMaster : Master("Ima", 7, ima_struct)
class TrgMaster : Master("Trg", 8, trg_struct)
class TrbMaster : Master("Trb", 9, trb_struct)
class TbtMaster : Master("Tbt", 10, tbt_struct)
class PrfMaster : Master("Prf", 11, prf_struct)
class FlbMaster : Master("Flb", 12, flb_struct)
class TexMaster : Master("Tex", 13, tex_struct)
class PltMaster : Master("Plt", 14, plt_struct)
class PtrMaster : Master("Ptr", 15, ptr_struct)
class RtbMaster : Master("Rtb", 16, rtb_struct)
class RttMaster : Master("Rtt", 17, rtt_struct)
/**
 * Scd takes file number 18 on SM110, while the SM120 side keeps the same data as the file
 * scd0uall.csv.
 */
class ScdMaster : Master("Scd", 18, scd_struct)
class PasMaster : Master("Pas", 19, pas_struct)
class ShpMaster : Master("Shp", 20, shp_struct)
