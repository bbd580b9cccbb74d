package com.pelviza.internal.common

/**
 * Scale types as they stand after the ':' of a scale list entry. SM100 and SM110 are the board
 * types that getScaleType reports for TWS scales, so its output can be fed back as a scale list.
 */
const val SCALE_TYPE_SM100 = "10"
const val SCALE_TYPE_SM110 = "11"
const val SCALE_TYPE_SM120 = "12"
