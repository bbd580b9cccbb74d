package com.pelviza.internal.sm120

/**
 * The scale data file (scd0uall.csv): one row describing the scale, Scale_type among it.
 */
class ScdMaster : Master("Scd", scd_struct)
