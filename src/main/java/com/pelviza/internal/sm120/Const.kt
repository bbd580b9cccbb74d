/*
 * Defines read-only lookup tables and nothing else: one map per record layout from a field name to
 * a Field, then maps from barcode type names, font names, barcode pattern strings and print-format
 * item names to integer codes, and one map from those print-format codes back to names. Each Field
 * gets a position number that rises through its map, an optional 0 or 1 second argument, a type
 * string of either SMInt or SMText, and, outside the first three layouts, a trailing number. Every
 * map comes from buildMap, so it iterates in the order its entries are written and a repeated key
 * keeps only its last value. Lookups are by exact, case-sensitive string or by integer, and get on
 * a missing key yields null.
 */
package com.pelviza.internal.sm120

/**
 * The first three layouts pass only a position and a named type for every field after the first,
 * so those fields take Field's defaults for the second and fourth parameters; only the first field
 * gets an explicit 1. These three also name the deletion field Flag_for_delete rather than
 * DeleteFlag, so a lookup by DeleteFlag returns null here.
 */
val spe_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt")
    this["Flag_for_delete"] = Field(2, type="SMText")
    this["Value"] = Field(3, type="SMText")
}

/**
 * Same argument pattern as spe_struct, with an explicit 1 only on Code and defaults elsewhere;
 * positions run 1 to 8 with Code first and Flag_for_delete second.
 */
val pas_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt")
    this["Flag_for_delete"] = Field(2, type="SMText")
    this["XModePwd"] = Field(3, type="SMInt")
    this["SModePwd"] = Field(4, type="SMInt")
    this["ZModePwd"] = Field(5, type="SMInt")
    this["PModePwd"] = Field(6, type="SMInt")
    this["UModePwd"] = Field(7, type="SMInt")
    this["RModePwd"] = Field(8, type="SMInt")
}

/**
 * Thirty-two fields at positions 1 to 32, and the field given 1 is Scale_serial_No, not Code, so
 * code that reads an identifier through a Code key finds nothing in this map.
 */
val scd_struct = buildMap {
    this["Scale_serial_No"] = Field(1, 1, "SMInt")
    this["Flag_for_delete"] = Field(2, type="SMText")
    this["Boot_version"] = Field(3, type="SMText")
    this["Main_version"] = Field(4, type="SMText")
    this["Const_version"] = Field(5, type="SMText")
    this["Font_version"] = Field(6, type="SMText")
    this["Bmap_version"] = Field(7, type="SMText")
    this["Machine_code"] = Field(8, type="SMInt")
    this["Ethernet_hardware_address"] = Field(9, type="SMText")
    this["IP_address"] = Field(10, type="SMText")
    this["Scale_RAM_size"] = Field(11, type="SMInt")
    this["PLU_number"] = Field(12, type="SMInt")
    this["PLU_remain"] = Field(13, type="SMInt")
    this["PLU_unit_price_after_discount"] = Field(14, type="SMInt")
    this["Scale_RES_Type"] = Field(15, type="SMInt")
    this["Product_No_Thermal_head"] = Field(16, type="SMText")
    this["Revision_No_Thermal_head"] = Field(17, type="SMText")
    this["Lot_No_Thermal_head"] = Field(18, type="SMText")
    this["Serial_No_Thermal_head"] = Field(19, type="SMText")
    this["Head_average_resistance_Thermal_head"] = Field(20, type="SMText")
    this["Thermal_head_usage_Distance"] = Field(21, type="SMInt")
    this["Thermal_head_usage_Cut_count"] = Field(22, type="SMInt")
    this["Main_board_print_Distance"] = Field(23, type="SMInt")
    this["Main_board_print_Cut_count"] = Field(24, type="SMInt")
    this["Scale_type"] = Field(25, type="SMInt")
    this["Minimum_Display"] = Field(26, type="SMInt")
    this["Selection_of_Resolution"] = Field(27, type="SMInt")
    this["Weight_Single_Interval_or_Multi_Interval"] = Field(28, type="SMInt")
    this["Decimal_Point_Position_for_Weight"] = Field(29, type="SMInt")
    this["AD_module_type"] = Field(30, type="SMInt")
    this["COUNTRY_SET"] = Field(31, type="SMInt")
    this["COUNTRY_CODE"] = Field(32, type="SMInt")
}

/**
 * Code, LineNo and DeleteFlag all take 1 here. The same five-field shape, with 1 on the first
 * three fields, recurs in shp_struct, trt_struct, tbt_struct, spm_struct, ing_struct and
 * tex_struct. Those maps differ only in the keys of fields 4 and 5 and, for tbt_struct, in the
 * trailing number of field 4.
 */
val pla_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["PlaceFlag"] = Field(4, 0, "SMInt", 2)
    this["PlaceName"] = Field(5, 0, "SMText", 100)
}

/**
 * Unlike the line-based layouts, DeleteFlag here takes 0 as second argument, so Code is the only
 * field with 1; the five calendar fields from Year to Minute each take trailing 2.
 */
val dat_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 3)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["Year"] = Field(3, 0, "SMInt", 2)
    this["Month"] = Field(4, 0, "SMInt", 2)
    this["Day"] = Field(5, 0, "SMInt", 2)
    this["Hour"] = Field(6, 0, "SMInt", 2)
    this["Minute"] = Field(7, 0, "SMInt", 2)
    this["FlagOfChangeValue"] = Field(8, 0, "SMText", 1)
    this["ChangeValue"] = Field(9, 0, "SMInt", 8)
}

/**
 * Every argument matches pla_struct position for position; only the keys at positions 4 and 5
 * differ, so text must be read through ShopNameFlag and ShopNameData here.
 */
val shp_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["ShopNameFlag"] = Field(4, 0, "SMInt", 2)
    this["ShopNameData"] = Field(5, 0, "SMText", 100)
}

/**
 * LinkedDeptCode takes the same trailing 6 as Code in dep_struct, and MGName the same 16 as
 * DeptName there.
 */
val mgp_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["LinkedDeptCode"] = Field(3, 0, "SMInt", 6)
    this["TaxRateNo"] = Field(4, 0, "SMInt", 1)
    this["MGName"] = Field(5, 0, "SMText", 16)
}

/**
 * The largest layout, with 117 fields at consecutive positions 1 to 117 and only PLUNo given 1;
 * fields 3 to 18 are SMInt flags that each take trailing 1.
 */
val plu_struct = buildMap {
    this["PLUNo"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["WeightingFlag"] = Field(3, 0, "SMInt", 1)
    this["PackedDateSourceFlag"] = Field(4, 0, "SMInt", 1)
    this["SellByDateFlag"] = Field(5, 0, "SMInt", 1)
    this["UsedByDateFlag"] = Field(6, 0, "SMInt", 1)
    this["PackedDateFlag"] = Field(7, 0, "SMInt", 1)
    this["SellByTimeFlag"] = Field(8, 0, "SMInt", 1)
    this["PackedTimeFlag"] = Field(9, 0, "SMInt", 1)
    this["RTCPackedTimeFlag"] = Field(10, 0, "SMInt", 1)
    this["RTCSellByTimeFlag"] = Field(11, 0, "SMInt", 1)
    this["PriceBasedPerUnitFlag"] = Field(12, 0, "SMInt", 1)
    this["NegativePLUFlag"] = Field(13, 0, "SMInt", 1)
    this["NutritionPrintFlag"] = Field(14, 0, "SMInt", 1)
    this["UnitPriceOverrideFlag"] = Field(15, 0, "SMInt", 1)
    this["PLUPriceChangeFlag"] = Field(16, 0, "SMInt", 1)
    this["TraceabilityFlag"] = Field(17, 0, "SMInt", 1)
    this["PrintGrossWTTareFlag"] = Field(18, 0, "SMInt", 1)
    this["UnitPrice"] = Field(19, 0, "SMInt", 6)
    this["LabelFormat1"] = Field(20, 0, "SMInt", 3)
    this["LabelFormat2"] = Field(21, 0, "SMInt", 2)
    this["BarcodeFormat"] = Field(22, 0, "SMInt", 2)
    this["BarcodeFlagOfEanData"] = Field(23, 0, "SMInt", 3)
    this["ItemCode"] = Field(24, 0, "SMText", 10)
    // Trailing argument is 0 here, as it is for TextFlag in tbt_struct and LinkedFileSource in
    // pff_struct, the only three fields in the file with 0.
    this["ExtendItemCode"] = Field(25, 0, "SMInt", 0)
    this["BarcodeTypeOfEanData"] = Field(26, 0, "SMInt", 1)
    this["RightSideDataOfEanData"] = Field(27, 0, "SMInt", 1)
    this["MGNo"] = Field(28, 0, "SMInt", 6)
    this["Cost"] = Field(29, 0, "SMInt", 6)
    this["SellByDate"] = Field(30, 0, "SMInt", 3)
    this["SellByTime"] = Field(31, 0, "SMInt", 4)
    this["UsedByDate"] = Field(32, 0, "SMInt", 3)
    this["PackedDate"] = Field(33, 0, "SMInt", 3)
    this["PackedTime"] = Field(34, 0, "SMInt", 4)
    this["ProductionDate"] = Field(35, 0, "SMInt", 6)
    this["PLUTare"] = Field(36, 0, "SMInt", 4)
    this["Quantity"] = Field(37, 0, "SMInt", 4)
    this["QuantitySymbol"] = Field(38, 0, "SMInt", 2)
    this["TaxNo"] = Field(39, 0, "SMInt", 1)
    this["PTare"] = Field(40, 0, "SMInt", 4)
    // ImageNoN sits at position 40 + N, so ImageNo1 is 41 and ImageNo10 is 50.
    this["ImageNo1"] = Field(41, 0, "SMInt", 2)
    this["ImageNo2"] = Field(42, 0, "SMInt", 2)
    this["ImageNo3"] = Field(43, 0, "SMInt", 2)
    this["ImageNo4"] = Field(44, 0, "SMInt", 2)
    this["ImageNo5"] = Field(45, 0, "SMInt", 2)
    this["ImageNo6"] = Field(46, 0, "SMInt", 2)
    this["ImageNo7"] = Field(47, 0, "SMInt", 2)
    this["ImageNo8"] = Field(48, 0, "SMInt", 2)
    this["ImageNo9"] = Field(49, 0, "SMInt", 2)
    this["ImageNo10"] = Field(50, 0, "SMInt", 2)
    this["SpecialMessageNo"] = Field(51, 0, "SMInt", 6)
    this["IngredientNo"] = Field(52, 0, "SMInt", 6)
    this["PlaceNo"] = Field(53, 0, "SMInt", 6)
    this["SecondPrice"] = Field(54, 0, "SMInt", 6)
    this["CoupledPLUNo"] = Field(55, 0, "SMInt", 6)
    this["CustomerDiscount"] = Field(56, 0, "SMInt", 6)
    this["TraceabilityNo"] = Field(57, 0, "SMInt", 6)
    this["LinkedStorageTemperatureNo"] = Field(58, 0, "SMInt", 6)
    // TextNoN sits at position 58 + N; for example TextNo16 is at 74, directly before
    // StepDiscountStartDate at 75.
    this["TextNo1"] = Field(59, 0, "SMInt", 6)
    this["TextNo2"] = Field(60, 0, "SMInt", 6)
    this["TextNo3"] = Field(61, 0, "SMInt", 6)
    this["TextNo4"] = Field(62, 0, "SMInt", 6)
    this["TextNo5"] = Field(63, 0, "SMInt", 6)
    this["TextNo6"] = Field(64, 0, "SMInt", 6)
    this["TextNo7"] = Field(65, 0, "SMInt", 6)
    this["TextNo8"] = Field(66, 0, "SMInt", 6)
    this["TextNo9"] = Field(67, 0, "SMInt", 6)
    this["TextNo10"] = Field(68, 0, "SMInt", 6)
    this["TextNo11"] = Field(69, 0, "SMInt", 6)
    this["TextNo12"] = Field(70, 0, "SMInt", 6)
    this["TextNo13"] = Field(71, 0, "SMInt", 6)
    this["TextNo14"] = Field(72, 0, "SMInt", 6)
    this["TextNo15"] = Field(73, 0, "SMInt", 6)
    this["TextNo16"] = Field(74, 0, "SMInt", 6)
    this["StepDiscountStartDate"] = Field(75, 0, "SMInt", 6)
    this["StepDiscountStartTime"] = Field(76, 0, "SMInt", 4)
    this["StepDiscountEndDate"] = Field(77, 0, "SMInt", 6)
    this["StepDiscountEndTime"] = Field(78, 0, "SMInt", 4)
    this["StepDiscountPoint1"] = Field(79, 0, "SMInt", 6)
    this["StepDiscountValue1"] = Field(80, 0, "SMInt", 6)
    this["StepDiscountPoint2"] = Field(81, 0, "SMInt", 6)
    this["StepDiscountValue2"] = Field(82, 0, "SMInt", 6)
    this["StepDiscountType"] = Field(83, 0, "SMInt", 2)
    this["TypeOfMarkdown"] = Field(84, 0, "SMInt", 1)
    // The seven weekday flags are SMText, unlike the SMInt flags at positions 3 to 18, and run
    // from Sunday at 85 to Saturday at 91.
    this["FlagForSunday"] = Field(85, 0, "SMText", 1)
    this["FlagForMonday"] = Field(86, 0, "SMText", 1)
    this["FlagForTuesday"] = Field(87, 0, "SMText", 1)
    this["FlagForWednesday"] = Field(88, 0, "SMText", 1)
    this["FlagForThursday"] = Field(89, 0, "SMText", 1)
    this["FlagForFriday"] = Field(90, 0, "SMText", 1)
    this["FlagForSaturday"] = Field(91, 0, "SMText", 1)
    this["PackagingIndicator"] = Field(92, 0, "SMInt", 1)
    this["Multibarcode1No"] = Field(93, 0, "SMInt", 6)
    this["Multibarcode2No"] = Field(94, 0, "SMInt", 6)
    this["TotalMultibarcode1No"] = Field(95, 0, "SMInt", 6)
    this["TotalMultibarcode2No"] = Field(96, 0, "SMInt", 6)
    this["LinkedNutrition"] = Field(97, 0, "SMInt", 6)
    this["PluUCCEanPrefix"] = Field(98, 0, "SMInt", 8)
    this["PLUSerialNumber"] = Field(99, 0, "SMInt", 8)
    this["IndiaCODE128ExtentItemCode"] = Field(100, 0, "SMInt", 5)
    this["IndiaCODE128BarcodeHead"] = Field(101, 0, "SMText", 6)
    // Font and name entries alternate: CommodityFontN is at 100 + 2N and CommodityNameN at 101 +
    // 2N, so CommodityName3 lands on 107.
    this["CommodityFont1"] = Field(102, 0, "SMInt", 2)
    this["CommodityName1"] = Field(103, 0, "SMText", 100)
    this["CommodityFont2"] = Field(104, 0, "SMInt", 2)
    this["CommodityName2"] = Field(105, 0, "SMText", 100)
    this["CommodityFont3"] = Field(106, 0, "SMInt", 2)
    this["CommodityName3"] = Field(107, 0, "SMText", 100)
    this["CommodityFont4"] = Field(108, 0, "SMInt", 2)
    this["CommodityName4"] = Field(109, 0, "SMText", 100)
    this["AdvertisementNo"] = Field(110, 0, "SMInt", 6)
    this["FlexinutritionNo"] = Field(111, 0, "SMInt", 6)
    this["FlagForUnitPriceLimit"] = Field(112, 0, "SMInt", 1)
    this["UnitPriceLowerLimit"] = Field(113, 0, "SMInt", 6)
    this["UnitPriceUpperLimit"] = Field(114, 0, "SMInt", 6)
    this["DiscountPriceImage1"] = Field(115, 0, "SMInt", 2)
    this["DiscountPriceImage2"] = Field(116, 0, "SMInt", 2)
    this["ProductionTime"] = Field(117, 0, "SMInt", 4)
}

/**
 * Positions jump from 2 to 5, so the map's third entry, DeptName, carries position 5; a position
 * taken from an entry's index in the map would not match it.
 */
val dep_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["DeptName"] = Field(5, 0, "SMText", 16)
}

/**
 * No field takes 1 as second argument, and the first entry is PageNo rather than a Code field.
 */
val kas_struct = buildMap {
    this["PageNo"] = Field(1, 0, "SMInt", 1)
    this["KeyNo"] = Field(2, 0, "SMInt", 3)
    this["DeleteFlag"] = Field(3, 0, "SMText", 1)
    this["SwitchNo"] = Field(4, 0, "SMInt", 8)
    this["Status"] = Field(5, 0, "SMInt", 3)
    this["ValueKeyValue"] = Field(6, 0, "SMInt", 8)
}

/**
 * No field takes 1. After six identifying fields come 30 totals at positions 7 to 36, in six
 * groups of five (Quantity, Weight, ActuralPrice, PlannedPrice, Profit) for Daily, Term, PPK
 * Daily, PPK Term, Discount Daily and Discount Term, all with trailing 11. The price keys contain
 * ActuralPrice here but ActualPrice in dpt_struct and mgt_struct, and each lookup must use its own
 * map's spelling.
 */
val plt_struct = buildMap {
    this["PLUNo"] = Field(1, 0, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["Date"] = Field(3, 0, "SMInt", 6)
    this["Time"] = Field(4, 0, "SMInt", 4)
    this["MachineCode"] = Field(5, 0, "SMInt", 6)
    this["MGNo"] = Field(6, 0, "SMInt", 6)
    this["TotalDailyQuantity"] = Field(7, 0, "SMInt", 11)
    this["TotalDailyWeight"] = Field(8, 0, "SMInt", 11)
    this["TotalDailyActuralPrice"] = Field(9, 0, "SMInt", 11)
    this["TotalDailyPlannedPrice"] = Field(10, 0, "SMInt", 11)
    this["TotalDailyProfit"] = Field(11, 0, "SMInt", 11)
    this["TotalTermQuantity"] = Field(12, 0, "SMInt", 11)
    this["TotalTermWeight"] = Field(13, 0, "SMInt", 11)
    this["TotalTermActuralPrice"] = Field(14, 0, "SMInt", 11)
    this["TotalTermPlannedPrice"] = Field(15, 0, "SMInt", 11)
    this["TotalTermProfit"] = Field(16, 0, "SMInt", 11)
    this["TotalPPKDailyQuantity"] = Field(17, 0, "SMInt", 11)
    this["TotalPPKDailyWeight"] = Field(18, 0, "SMInt", 11)
    this["TotalPPKDailyActuralPrice"] = Field(19, 0, "SMInt", 11)
    this["TotalPPKDailyPlannedPrice"] = Field(20, 0, "SMInt", 11)
    this["TotalPPKDailyProfit"] = Field(21, 0, "SMInt", 11)
    this["TotalPPKTermQuantity"] = Field(22, 0, "SMInt", 11)
    this["TotalPPKTermWeight"] = Field(23, 0, "SMInt", 11)
    this["TotalPPKTermActuralPrice"] = Field(24, 0, "SMInt", 11)
    this["TotalPPKTermPlannedPrice"] = Field(25, 0, "SMInt", 11)
    this["TotalPPKTermProfit"] = Field(26, 0, "SMInt", 11)
    this["TotalDiscountDailyQuantity"] = Field(27, 0, "SMInt", 11)
    this["TotalDiscountDailyWeight"] = Field(28, 0, "SMInt", 11)
    this["TotalDiscountDailyActuralPrice"] = Field(29, 0, "SMInt", 11)
    this["TotalDiscountDailyPlannedPrice"] = Field(30, 0, "SMInt", 11)
    this["TotalDiscountDailyProfit"] = Field(31, 0, "SMInt", 11)
    this["TotalDiscountTermQuantity"] = Field(32, 0, "SMInt", 11)
    this["TotalDiscountTermWeight"] = Field(33, 0, "SMInt", 11)
    this["TotalDiscountTermActuralPrice"] = Field(34, 0, "SMInt", 11)
    this["TotalDiscountTermPlannedPrice"] = Field(35, 0, "SMInt", 11)
    this["TotalDiscountTermProfit"] = Field(36, 0, "SMInt", 11)
    this["LastActDate"] = Field(37, 0, "SMInt", 6)
}

/**
 * Code takes trailing 7, wider than the 6 that Code takes in most layouts; the amounts from
 * UnitPrice at 6 to AfterUnitPrice at 11 each take 11.
 */
val ptr_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 7)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["Date"] = Field(3, 0, "SMInt", 6)
    this["Time"] = Field(4, 0, "SMInt", 4)
    this["PLUNo"] = Field(5, 0, "SMInt", 6)
    this["UnitPrice"] = Field(6, 0, "SMInt", 11)
    this["Weight"] = Field(7, 0, "SMInt", 11)
    this["Quantity"] = Field(8, 0, "SMInt", 11)
    this["TotalPrice"] = Field(9, 0, "SMInt", 11)
    this["BeforeUnitPrice"] = Field(10, 0, "SMInt", 11)
    this["AfterUnitPrice"] = Field(11, 0, "SMInt", 11)
    this["PLUEANdata"] = Field(12, 0, "SMText", 12)
    this["PLUCommodityName"] = Field(13, 0, "SMText", 48)
    this["BasketNo"] = Field(14, 0, "SMInt", 4)
    this["MGNo"] = Field(15, 0, "SMInt", 6)
    this["ProcessMode"] = Field(16, 0, "SMInt", 1)
    this["TraceabilityReferenceCode"] = Field(17, 0, "SMText", 20)
    this["ClerkNo"] = Field(18, 0, "SMInt", 2)
}

/**
 * Two fields take 1, ReceiptNo and TransactionNo, and neither is first, since Mode, Node and
 * FlagOfOffLine come before them. DeleteFlag here is SMInt at position 6, whereas rtt_struct
 * declares its DeleteFlag as SMText.
 */
val rtb_struct = buildMap {
    this["Mode"] = Field(1, 0, "SMInt", 1)
    this["Node"] = Field(2, 0, "SMInt", 2)
    this["FlagOfOffLine"] = Field(3, 0, "SMInt", 1)
    this["ReceiptNo"] = Field(4, 1, "SMInt", 7)
    this["TransactionNo"] = Field(5, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(6, 0, "SMInt", 1)
    this["FileID"] = Field(7, 0, "SMText", 2)
    this["IPAddressTail"] = Field(8, 0, "SMInt", 3)
    this["TaxRateNo"] = Field(9, 0, "SMInt", 1)
    this["PercentDiscountRate"] = Field(10, 0, "SMInt", 8)
    this["DiscountAmount"] = Field(11, 0, "SMInt", 8)
    this["PLUNo"] = Field(12, 0, "SMInt", 8)
    this["WeightQuantity"] = Field(13, 0, "SMInt", 8)
    this["Tare"] = Field(14, 0, "SMInt", 8)
    this["UnitPriceAfterDiscount"] = Field(15, 0, "SMInt", 8)
    this["OriginalUnitPrice"] = Field(16, 0, "SMInt", 8)
    this["PriceBeforeSubtotalDiscount"] = Field(17, 0, "SMInt", 8)
    this["PLUDiscountType"] = Field(18, 0, "SMInt", 8)
    this["FlagOfDiscount"] = Field(19, 0, "SMInt", 1)
    this["FlagOfPerDiscount"] = Field(20, 0, "SMInt", 1)
    this["FlagOfItem"] = Field(21, 0, "SMInt", 1)
    this["FlagOfRefundItem"] = Field(22, 0, "SMInt", 1)
    this["FlagOfSubtotal"] = Field(23, 0, "SMInt", 1)
    this["FlagOfCorrect"] = Field(24, 0, "SMInt", 1)
    this["FlagofVoid"] = Field(25, 0, "SMInt", 1)
    this["FlagofUnit"] = Field(26, 0, "SMInt", 1)
    this["FlagofPriceBase"] = Field(27, 0, "SMInt", 1)
    this["MemberShipNo"] = Field(28, 0, "SMInt", 8)
    this["TraceabilityNo"] = Field(29, 0, "SMInt", 6)
    // Positions 30 to 52 repeat trg_struct positions 3 to 25 with the same keys, types and
    // trailing numbers, shifted by 27; for example LotNumber is 6 in trg_struct and 33 here. The
    // two blocks match only while both maps are edited together.
    this["ReferenceType"] = Field(30, 0, "SMInt", 1)
    this["ReferenceDate"] = Field(31, 0, "SMInt", 6)
    this["ReferenceCode"] = Field(32, 0, "SMText", 20)
    this["LotNumber"] = Field(33, 0, "SMText", 30)
    this["TraceLink"] = Field(34, 0, "SMInt", 4)
    this["EatDate"] = Field(35, 0, "SMInt", 6)
    // Weight at 36 is a separate key from WeightQuantity at 13, and it takes trailing 6 rather
    // than 8.
    this["Weight"] = Field(36, 0, "SMInt", 6)
    this["BornCountryNo"] = Field(37, 0, "SMInt", 4)
    this["FattenCountryNo"] = Field(38, 0, "SMInt", 4)
    this["SlaughterHouseNo"] = Field(39, 0, "SMInt", 6)
    this["SlaughterCountryNo"] = Field(40, 0, "SMInt", 4)
    this["CuttingHallNo"] = Field(41, 0, "SMInt", 6)
    this["CuttingCountryNo"] = Field(42, 0, "SMInt", 4)
    this["CountryNoOfOrigin"] = Field(43, 0, "SMInt", 6)
    this["KindNo"] = Field(44, 0, "SMInt", 6)
    this["CategoryNo"] = Field(45, 0, "SMInt", 6)
    this["BreedNo"] = Field(46, 0, "SMInt", 6)
    this["GTIN"] = Field(47, 0, "SMText", 14)
    this["ContactRef"] = Field(48, 0, "SMText", 10)
    this["SupplierCode"] = Field(49, 0, "SMText", 30)
    this["SupplierName"] = Field(50, 0, "SMText", 30)
    this["SupplierAddr1"] = Field(51, 0, "SMText", 30)
    this["SupplierAddr2"] = Field(52, 0, "SMText", 30)
}

/**
 * Only ReceiptNo takes 1; the transaction counter is keyed TransactionNumber and takes 0, unlike
 * TransactionNo in rtb_struct. The address key is IPaddressTail here and IPAddressTail in
 * rtb_struct, and map keys are case-sensitive.
 */
val rtt_struct = buildMap {
    this["Mode"] = Field(1, 0, "SMInt", 1)
    this["Node"] = Field(2, 0, "SMInt", 2)
    this["FlagOfOffLine"] = Field(3, 0, "SMInt", 1)
    this["ReceiptNo"] = Field(4, 1, "SMInt", 7)
    this["DeleteFlag"] = Field(5, 0, "SMText", 1)
    this["FileID"] = Field(6, 0, "SMText", 2)
    this["Date"] = Field(7, 0, "SMInt", 6)
    this["Time"] = Field(8, 0, "SMInt", 4)
    this["MachineCode"] = Field(9, 0, "SMInt", 4)
    this["ClerkNo"] = Field(10, 0, "SMInt", 2)
    this["IPaddressTail"] = Field(11, 0, "SMInt", 3)
    this["TransactionNumber"] = Field(12, 0, "SMInt", 2)
    // Positions 13 to 29 hold seventeen totals, each with trailing 11.
    this["TotalAmountOfAddOnTax"] = Field(13, 0, "SMInt", 11)
    this["TotalAmountOfVATTax"] = Field(14, 0, "SMInt", 11)
    this["TotalWeight"] = Field(15, 0, "SMInt", 11)
    this["TotalQuantity"] = Field(16, 0, "SMInt", 11)
    this["TotalAmount"] = Field(17, 0, "SMInt", 11)
    this["TotalFinalAmount"] = Field(18, 0, "SMInt", 11)
    this["TotalRoundingAmount"] = Field(19, 0, "SMInt", 11)
    this["TotalEUROfinalAmount"] = Field(20, 0, "SMInt", 11)
    this["TotalValueOfCash"] = Field(21, 0, "SMInt", 11)
    this["TotalValueOfCredit"] = Field(22, 0, "SMInt", 11)
    this["TotalChangeAmount"] = Field(23, 0, "SMInt", 11)
    this["TotalEUROTender"] = Field(24, 0, "SMInt", 11)
    this["TotalChequeAmount"] = Field(25, 0, "SMInt", 11)
    this["TotalVoucherAmount"] = Field(26, 0, "SMInt", 11)
    this["TotalCardAmount"] = Field(27, 0, "SMInt", 11)
    this["TotalPayoutAmount"] = Field(28, 0, "SMInt", 11)
    this["TotalAmountWithoutChange"] = Field(29, 0, "SMInt", 11)
    this["MemberShipNo"] = Field(30, 0, "SMInt", 8)
}

/**
 * No field takes 1, and DeleteFlag is SMInt here. Totals come in four groups of six (Customer,
 * Quantity, Weight, ActualPrice, PlannedPrice, Profit): Daily at 6 to 11, Monthly at 12 to 17,
 * Term at 18 to 23 and LastMonth at 24 to 29.
 */
val dpt_struct = buildMap {
    this["DeptCode"] = Field(1, 0, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMInt", 1)
    this["Date"] = Field(3, 0, "SMInt", 6)
    this["Time"] = Field(4, 0, "SMInt", 4)
    this["MachineCode"] = Field(5, 0, "SMInt", 6)
    this["TotalDailyCustomer"] = Field(6, 0, "SMInt", 11)
    this["TotalDailyQuantity"] = Field(7, 0, "SMInt", 11)
    this["TotalDailyWeight"] = Field(8, 0, "SMInt", 11)
    this["TotalDailyActualPrice"] = Field(9, 0, "SMInt", 11)
    this["TotalDailyPlannedPrice"] = Field(10, 0, "SMInt", 11)
    this["TotalDailyProfit"] = Field(11, 0, "SMInt", 11)
    this["TotalMonthlyCustomer"] = Field(12, 0, "SMInt", 11)
    this["TotalMonthlyQuantity"] = Field(13, 0, "SMInt", 11)
    this["TotalMonthlyWeight"] = Field(14, 0, "SMInt", 11)
    this["TotalMonthlyActualPrice"] = Field(15, 0, "SMInt", 11)
    this["TotalMonthlyPlannedPrice"] = Field(16, 0, "SMInt", 11)
    this["TotalMonthlyProfit"] = Field(17, 0, "SMInt", 11)
    this["TotalTermCustomer"] = Field(18, 0, "SMInt", 11)
    this["TotalTermQuantity"] = Field(19, 0, "SMInt", 11)
    this["TotalTermWeight"] = Field(20, 0, "SMInt", 11)
    this["TotalTermActualPrice"] = Field(21, 0, "SMInt", 11)
    this["TotalTermPlannedPrice"] = Field(22, 0, "SMInt", 11)
    this["TotalTermProfit"] = Field(23, 0, "SMInt", 11)
    this["TotalLastMonthCustomer"] = Field(24, 0, "SMInt", 11)
    this["TotalLastMonthQuantity"] = Field(25, 0, "SMInt", 11)
    this["TotalLastMonthWeight"] = Field(26, 0, "SMInt", 11)
    this["TotalLastMonthActualPrice"] = Field(27, 0, "SMInt", 11)
    this["TotalLastMonthPlannedPrice"] = Field(28, 0, "SMInt", 11)
    this["TotalLastMonthProfit"] = Field(29, 0, "SMInt", 11)
    this["LastActDate"] = Field(30, 0, "SMInt", 6)
}

/**
 * Daily totals at 7 to 15 and Term totals at 16 to 24 hold nine fields each, adding DiscountPrice,
 * NoOfRefund and RefundPrice to the six kinds in dpt_struct. LastActDate closes this map at 25, as
 * it closes plt_struct at 37 and dpt_struct at 30.
 */
val mgt_struct = buildMap {
    this["MGCode"] = Field(1, 0, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["Date"] = Field(3, 0, "SMInt", 6)
    this["Time"] = Field(4, 0, "SMInt", 4)
    this["MachineCode"] = Field(5, 0, "SMInt", 6)
    this["LinkedDepartmentNo"] = Field(6, 0, "SMInt", 6)
    this["TotalDailyCustomer"] = Field(7, 0, "SMInt", 11)
    this["TotalDailyQuantity"] = Field(8, 0, "SMInt", 11)
    this["TotalDailyWeight"] = Field(9, 0, "SMInt", 11)
    this["TotalDailyActualPrice"] = Field(10, 0, "SMInt", 11)
    this["TotalDailyPlannedPrice"] = Field(11, 0, "SMInt", 11)
    this["TotalDailyProfit"] = Field(12, 0, "SMInt", 11)
    this["TotalDailyDiscountPrice"] = Field(13, 0, "SMInt", 11)
    this["TotalDailyNoOfRefund"] = Field(14, 0, "SMInt", 11)
    this["TotalDailyRefundPrice"] = Field(15, 0, "SMInt", 11)
    this["TotalTermCustomer"] = Field(16, 0, "SMInt", 11)
    this["TotalTermQuantity"] = Field(17, 0, "SMInt", 11)
    this["TotalTermWeight"] = Field(18, 0, "SMInt", 11)
    this["TotalTermActualPrice"] = Field(19, 0, "SMInt", 11)
    this["TotalTermPlannedPrice"] = Field(20, 0, "SMInt", 11)
    this["TotalTermProfit"] = Field(21, 0, "SMInt", 11)
    this["TotalTermDiscountPrice"] = Field(22, 0, "SMInt", 11)
    this["TotalTermNoOfRefund"] = Field(23, 0, "SMInt", 11)
    this["TotalTermRefundPrice"] = Field(24, 0, "SMInt", 11)
    this["LastActDate"] = Field(25, 0, "SMInt", 6)
}

/**
 * Code is the only field with 1; positions 26 and 27 follow the block that rtb_struct repeats at
 * 30 to 52.
 */
val trg_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["ReferenceType"] = Field(3, 0, "SMInt", 1)
    this["ReferenceDate"] = Field(4, 0, "SMInt", 6)
    this["ReferenceCode"] = Field(5, 0, "SMText", 20)
    this["LotNumber"] = Field(6, 0, "SMText", 30)
    this["TraceLink"] = Field(7, 0, "SMInt", 4)
    this["EatDate"] = Field(8, 0, "SMInt", 6)
    this["Weight"] = Field(9, 0, "SMInt", 6)
    this["BornCountryNo"] = Field(10, 0, "SMInt", 4)
    this["FattenCountryNo"] = Field(11, 0, "SMInt", 4)
    this["SlaughterHouseNo"] = Field(12, 0, "SMInt", 6)
    this["SlaughterCountryNo"] = Field(13, 0, "SMInt", 4)
    this["CuttingHallNo"] = Field(14, 0, "SMInt", 6)
    this["CuttingCountryNo"] = Field(15, 0, "SMInt", 4)
    this["CountryNoOfOrigin"] = Field(16, 0, "SMInt", 6)
    this["KindNo"] = Field(17, 0, "SMInt", 6)
    this["CategoryNo"] = Field(18, 0, "SMInt", 6)
    this["BreedNo"] = Field(19, 0, "SMInt", 6)
    this["GTIN"] = Field(20, 0, "SMText", 14)
    this["ContactRef"] = Field(21, 0, "SMText", 10)
    this["SupplierCode"] = Field(22, 0, "SMText", 30)
    this["SupplierName"] = Field(23, 0, "SMText", 30)
    this["SupplierAddr1"] = Field(24, 0, "SMText", 30)
    this["SupplierAddr2"] = Field(25, 0, "SMText", 30)
    this["TraceBarcodeNo"] = Field(26, 0, "SMInt", 6)
    this["TraceTextNo"] = Field(27, 0, "SMInt", 6)
}

/**
 * Data takes trailing 1111, larger than any other field's trailing number except Data in
 * ima_struct.
 */
val trb_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["Data"] = Field(3, 0, "SMText", 1111)
}

val trt_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["TraceabilityTextFlag"] = Field(4, 0, "SMInt", 2)
    this["Data"] = Field(5, 0, "SMText", 100)
}

/**
 * MultiBarcodeType takes trailing 1 and BarcodeType takes 2; every value in multiBarcodeTypeMapper
 * and barcodeTypeMapper is a single digit.
 */
val mub_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["MultiBarcodeType"] = Field(3, 0, "SMInt", 1)
    this["BarcodeType"] = Field(4, 0, "SMInt", 2)
    this["Data"] = Field(5, 0, "SMText", 48)
    this["Link2DBarcodeTextNo"] = Field(6, 0, "SMInt", 6)
}

/**
 * Only ImageBytesPerHorizontalLine and Data follow DeleteFlag, and Data's trailing 4032 is the
 * largest trailing number in the file.
 */
val ima_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["ImageBytesPerHorizontalLine"] = Field(3, 0, "SMInt", 3)
    this["Data"] = Field(4, 0, "SMText", 4032)
}

/**
 * TextFlag takes trailing 0, unlike the 2 that field 4 takes in the other line-based layouts.
 */
val tbt_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["TextFlag"] = Field(4, 0, "SMInt", 0)
    this["Data"] = Field(5, 0, "SMText", 100)
}

/**
 * Code takes trailing 2, the same as Code in pff_struct.
 */
val prf_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["PrintFormatWidth"] = Field(3, 0, "SMInt", 2)
    this["PrintFormatHeight"] = Field(4, 0, "SMInt", 3)
    this["PrintFormatAngle"] = Field(5, 0, "SMInt", 1)
}

/**
 * Only Code takes 1. DeleteFlag sits at position 5, after FieldCode, YPosition and LabelType,
 * rather than at 2 as in most layouts, so position-based handling cannot assume it comes second.
 */
val pff_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 2)
    // Trailing 3 here; every code in printFormatIndexList has at most three digits, the largest
    // being 974.
    this["FieldCode"] = Field(2, 0, "SMInt", 3)
    this["YPosition"] = Field(3, 0, "SMInt", 3)
    this["LabelType"] = Field(4, 0, "SMInt", 1)
    this["DeleteFlag"] = Field(5, 0, "SMText", 1)
    this["XPosition"] = Field(6, 0, "SMInt", 2)
    this["Angle"] = Field(7, 0, "SMInt", 1)
    this["PrintStatus"] = Field(8, 0, "SMInt", 1)
    this["CharacterSize"] = Field(9, 0, "SMInt", 2)
    this["Width"] = Field(10, 0, "SMInt", 3)
    this["Height"] = Field(11, 0, "SMInt", 3)
    // Lookups must use this key exactly as written.
    this["Thinkness"] = Field(12, 0, "SMInt", 1)
    this["X1Position"] = Field(13, 0, "SMInt", 2)
    this["Y1Position"] = Field(14, 0, "SMInt", 3)
    this["LinkedFileNo"] = Field(15, 0, "SMInt", 6)
    this["LinkedFileSource"] = Field(16, 0, "SMInt", 0)
    this["CharacterSizex2x4"] = Field(17, 0, "SMInt", 1)
    this["CentType"] = Field(18, 0, "SMInt", 1)
    this["AutoSizing"] = Field(19, 0, "SMInt", 1)
}

/**
 * Every field takes trailing 1 except ItemCodeDigitNumber, which takes 2.
 */
val flb_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 1)
    this["DeleteFlag"] = Field(2, 0, "SMText", 1)
    this["FlagType"] = Field(3, 0, "SMInt", 1)
    this["ItemCodeDigitNumber"] = Field(4, 0, "SMInt", 2)
    this["ProgramData1DigitNumber"] = Field(5, 0, "SMInt", 1)
    this["ProgramData2DigitNumber"] = Field(6, 0, "SMInt", 1)
    this["FlexibarcodeDigitNumber"] = Field(7, 0, "SMInt", 1)
    this["FlagOfMiddleCheckDigit"] = Field(8, 0, "SMInt", 1)
    this["FlagOfLastCheckDigit"] = Field(9, 0, "SMInt", 1)
    this["FlagOfBarcodeType"] = Field(10, 0, "SMInt", 1)
    this["ProgramData1Type"] = Field(11, 0, "SMInt", 1)
    this["ProgramData2Type"] = Field(12, 0, "SMInt", 1)
    this["ProgramData1Shift"] = Field(13, 0, "SMInt", 1)
    this["ProgramData2Shift"] = Field(14, 0, "SMInt", 1)
    this["FlagOfIndiaCode128"] = Field(15, 0, "SMInt", 1)
    this["FlagOfIndiaCode128LastByte"] = Field(16, 0, "SMInt", 1)
}

/**
 * spm_struct, ing_struct and tex_struct are written with identical keys and arguments but are
 * built as three separate map objects.
 */
val spm_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["Flag"] = Field(4, 0, "SMInt", 2)
    this["Data"] = Field(5, 0, "SMText", 100)
}

val ing_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["Flag"] = Field(4, 0, "SMInt", 2)
    this["Data"] = Field(5, 0, "SMText", 100)
}

val tex_struct = buildMap {
    this["Code"] = Field(1, 1, "SMInt", 6)
    this["LineNo"] = Field(2, 1, "SMInt", 2)
    this["DeleteFlag"] = Field(3, 1, "SMText", 1)
    this["Flag"] = Field(4, 0, "SMInt", 2)
    this["Data"] = Field(5, 0, "SMText", 100)
}

/**
 * EAN128C and CODE128 both map to 2, so the value 2 cannot be turned back into a single name;
 * every value lies between 0 and 3.
 */
val multiBarcodeTypeMapper = buildMap {
    this["EAN128A"] = 0
    this["EAN128B"] = 1
    this["EAN128C"] = 2
    this["CODE128"] = 2
    this["QR"] = 3
}

/**
 * All three EAN128 names map to 1, so this map alone cannot tell them apart. Paired with
 * multiBarcodeTypeMapper each name gets a distinct pair: EAN128A gives 1 and 0, EAN128B 1 and 1,
 * EAN128C 1 and 2, CODE128 3 and 2, and QR 5 and 3.
 */
val barcodeTypeMapper = buildMap {
    this["EAN128A"] = 1
    this["EAN128B"] = 1
    this["EAN128C"] = 1
    this["CODE128"] = 3
    this["QR"] = 5
}

/**
 * The 41 values are distinct, so the map can be inverted, but they do not follow key order: B1 and
 * B2 are 10 and 11 while B3 to B6 are 26 to 29, and G1 and G2 are 22 and 23 while G3 and G4 are 20
 * and 21. The X names and TX sit apart at 80 to 84 and 96, and no name maps to 12 through 15.
 */
val fontMapper = buildMap {
    this["S1"] = 0
    this["S2"] = 1
    this["S3"] = 2
    this["S4"] = 3
    this["S5"] = 4
    this["M1"] = 5
    this["M2"] = 6
    this["M3"] = 7
    this["M4"] = 8
    this["M5"] = 9
    this["X1"] = 80
    this["X2"] = 81
    this["X3"] = 82
    this["X4"] = 83
    this["X5"] = 84
    this["B1"] = 10
    this["B2"] = 11
    this["B3"] = 26
    this["B4"] = 27
    this["B5"] = 28
    this["B6"] = 29
    this["J1"] = 16
    this["J2"] = 17
    this["J3"] = 18
    this["J4"] = 19
    this["G1"] = 22
    this["G2"] = 23
    this["G3"] = 20
    this["G4"] = 21
    this["G5"] = 24
    this["G6"] = 25
    this["T1"] = 30
    this["T2"] = 31
    this["T3"] = 32
    this["TX"] = 96
    this["K1"] = 33
    this["K2"] = 34
    this["K3"] = 35
    this["K4"] = 36
    this["K5"] = 37
    this["K6"] = 38
}

/**
 * Keys are whole pattern strings and lookups match them exactly, spaces included. Three keys are
 * assigned twice below, so this map holds 22 entries although 25 lines write to it.
 */
val eanMapper = buildMap {
    this["FF CCCCC 0 XXXX CD"] = 3
    this["FF CCCCCC XXXX CD"] = 4
    this["FF CCCCC XXXXX CD"] = 5
    this["F CCCCCC XXXXX CD"] = 6
    this["F CCCCC XXXXXX CD"] = 7
    this["FF CCCCCCCCCC CD"] = 8
    this["FF CCCC XXXXXX CD"] = 9
    // This is the only pattern written identically in eanMapper and itfMapper, and both maps give
    // it 10.
    this["FF CCCCC CD"] = 10
    this["F CC XXXX CD"] = 11
    this["FF CCC XXXXXXX CD"] = 17
    this["FF CC XXXXXXXX CD"] = 18
    this["CCC WWWW PPPPP CD"] = 19
    this["CCCCCCC XXXXXX"] = 20
    this["FF CCCCC PCD XXXX CD"] = 21
    this["FF RRRRR XXXXX CD"] = 22
    // This pattern already holds 7 from an earlier line, so this assignment replaces it and a
    // lookup returns 23.
    this["F CCCCC XXXXXX CD"] = 23
    this["FFF CCCC PPPPP CD"] = 24
    this["FF CCCCC WWWWW CD"] = 25
    this["F CCCCC WWWWW 0 CD"] = 26
    this["FF CCCCCC WWWW CD"] = 27
    // This replaces the 20 stored earlier for the same pattern, so a lookup returns 28.
    this["CCCCCCC XXXXXX"] = 28
    // This replaces the 17 stored earlier for the same pattern, so a lookup returns 29.
    this["FF CCC XXXXXXX CD"] = 29
    this["F CCCCCCC WWWW CD"] = 30
    this["FF CC NNN PPPPP CD"] = 31
    this["FF C NNNN PPPPP CD"] = 32
}

/**
 * All 26 keys are distinct, so every assignment stays reachable, and no key maps to 3, 4, 8, 9, 15
 * or 18. Several patterns, such as those for 5, 6 and 11, are the eanMapper pattern with the same
 * value plus a W group before CD, but spacing and letter counts must still match exactly.
 */
val itfMapper = buildMap {
    this["FF CCCCC XXXX WWWW CD"] = 1
    this["F CCCCCC XXXX WWWW CD"] = 2
    this["FF CCCCC XXXXX WWWWW CD"] = 5
    this["F CCCCCC XXXXX WWWWW CD"] = 6
    this["0F CCCCC XXXXXX WWWWWW CD"] = 7
    this["FF CCCCC CD"] = 10
    this["F CC XXXX WWWW CD"] = 11
    // The key has three spaces between NON and BARCODE, so a lookup written with one space returns
    // null.
    this["NON   BARCODE"] = 12
    this["FX CCCCC XXXX WWWW CD"] = 13
    this["0FX CCCCCC XXXX WWWW CD"] = 14
    this["0F CCCCC XXXXX WWWWW CD"] = 16
    this["FF CCC XXXXXXX WWWWWWW CD"] = 17
    this["0CCC WWWW PPPPP CD"] = 19
    this["CCCCCCC XXXXXXX"] = 20
    this["FF CCCCC PCD XXXX WWWWW CD"] = 21
    this["FF RRRRR XXXXX WWWWW CD"] = 22
    this["F CCCCC XXXXXX WWWWW CD"] = 23
    this["FFF CCCC PPPPP WWWWW CD"] = 24
    this["FF CCCCC WWWWW PPPPP CD"] = 25
    this["F CCCCC WWWWW PPPPPP CD"] = 26
    this["FF CCCCCC WWWWW XXXX CD"] = 27
    this["CCCCCCC XXXXXXX WWWWWW"] = 28
    this["FF CCC XXXXXXX WWWWW CD"] = 29
    this["F CCCCCCC WWWW PPPPP CD"] = 30
    this["FF CC NNN PPPPP WWWWW CD"] = 31
    this["FF C NNNN PPPPP WWWWW CD"] = 32
}

/**
 * Maps each print-format item name to its code and holds the same 169 pairs as
 * printFormatIndexList with key and value swapped. For example, this map gives 270 for TEXT 11 and
 * printFormatIndexList gives TEXT 11 for 270. Adding or changing an entry in one map needs the
 * matching change in the other to keep that round trip.
 */
val printFormatIndexListStringList = buildMap {
    this["PLU NO"] = 1
    // PRICE (-TAX) has no space after the opening parenthesis, while PRICE (+ TAX) at code 46 has
    // one, and keys must match character for character.
    this["PRICE (-TAX)"] = 2
    this["UNIT PRICE"] = 3
    this["WEIGHT"] = 4
    this["QUANTITY"] = 5
    this["PACKED DATE"] = 6
    this["PACKED TIME"] = 7
    this["COMMODITY"] = 8
    this["QUANTITY UNIT"] = 9
    this["SELL DATE"] = 10
    this["SELL TIME"] = 11
    this["BARCODE"] = 12
    this["SHOP NAME"] = 13
    this["DISCOUNT VALUE"] = 14
    this["USED DATE"] = 15
    this["LOGO"] = 16
    this["MAIN GROUP CODE"] = 17
    this["DEPARTMENT CODE"] = 18
    this["SCALE NUMBER"] = 19
    this["INGREDIENT"] = 20
    this["SPECIAL MESSAGE"] = 21
    // FRAME 1 and FRAME 2 use the three-digit codes 220 and 221, and no name takes the two-digit
    // codes 22 or 23.
    this["FRAME 1"] = 220
    this["FRAME 2"] = 221
    this["TARE"] = 24
    this["CLERK"] = 25
    // TEXT n maps to 259 + n, so TEXT 1 is 260 and TEXT 20 is 279, while codes 26 to 45 stay
    // unassigned.
    this["TEXT 1"] = 260
    this["TEXT 2"] = 261
    this["TEXT 3"] = 262
    this["TEXT 4"] = 263
    this["TEXT 5"] = 264
    this["TEXT 6"] = 265
    this["TEXT 7"] = 266
    this["TEXT 8"] = 267
    this["TEXT 9"] = 268
    this["TEXT 10"] = 269
    this["TEXT 11"] = 270
    this["TEXT 12"] = 271
    this["TEXT 13"] = 272
    this["TEXT 14"] = 273
    this["TEXT 15"] = 274
    this["TEXT 16"] = 275
    this["TEXT 17"] = 276
    this["TEXT 18"] = 277
    this["TEXT 19"] = 278
    this["TEXT 20"] = 279
    this["PRICE (+ TAX)"] = 46
    this["TAX RATE"] = 47
    this["PLACE"] = 48
    // IMAGE n maps to 489 + n, from 490 for IMAGE 1 to 499 for IMAGE 10, and codes 49 to 58 stay
    // unassigned.
    this["IMAGE 1"] = 490
    this["IMAGE 2"] = 491
    this["IMAGE 3"] = 492
    this["IMAGE 4"] = 493
    this["IMAGE 5"] = 494
    this["IMAGE 6"] = 495
    this["IMAGE 7"] = 496
    this["IMAGE 8"] = 497
    this["IMAGE 9"] = 498
    this["IMAGE 10"] = 499
    this["PRICE BEFORE DISCOUNT"] = 59
    this["UNIT PRICE BEFORE DISCOUNT"] = 60
    this["AVERAGE PRICE"] = 61
    this["AVERAGE WEIGHT"] = 62
    this["GROSS WEIGHT"] = 63
    this["EURO UNIT PRICE"] = 64
    this["EURO TOTAL PRICE"] = 65
    this["BORN COUNTRY"] = 66
    this["FATTEN COUNTRY"] = 67
    this["SLAUGTHER HOUSE"] = 68
    this["CUTTING HALL"] = 69
    this["REFER NO"] = 70
    this["ORIGIN"] = 71
    this["KIND"] = 72
    this["CATEGORY"] = 73
    this["BREED"] = 74
    this["CONTACT"] = 75
    this["GTIN"] = 76
    this["SUPPLIER CODE"] = 77
    this["SUPPLIER NAME"] = 78
    this["SUPPLIER ADDRESS 1"] = 79
    this["SUPPLIER ADDRESS 2"] = 80
    this["TEMPERATURE"] = 81
    this["MULTI BARCODE 1"] = 82
    this["MULTI BARCODE 2"] = 83
    this["SERIAL NO"] = 84
    this["TOTAL TITLE"] = 85
    this["EXCLUDED TAX AMOUNT"] = 86
    this["INCLUDED TAX AMOUNT"] = 87
    this["ADVERTISEMENT"] = 88
    this["DISCOUNT PRICE TAG"] = 89
    this["DISCOUNT PRICE IMAGE 1"] = 90
    this["DISCOUNT PRICE IMAGE 2"] = 91
    this["REWRAP"] = 92
    this["TRACEABILITY TEXT"] = 93
    this["PRODUCTION DATE"] = 94
    this["PRODUCTION TIME"] = 95
    // From here the names are mixed case and the codes run without gaps from 901 to 974. From
    // Total fat at 909 onward each name is followed by its percent variant one code higher, as
    // with Protein at 917 and Protein % at 918.
    this["Serving size"] = 901
    this["Serving container"] = 902
    this["Selection of 100g / 100ml"] = 903
    this["Unit weight portion"] = 904
    this["Number of portions"] = 905
    this["Energy (kCal)"] = 906
    this["Energy (kJ)"] = 907
    this["Energy %"] = 908
    this["Total fat"] = 909
    this["Total fat %"] = 910
    this["Saturate fat"] = 911
    this["Saturate fat %"] = 912
    this["Carbohydrate"] = 913
    this["Carbohydrate %"] = 914
    this["Sugars"] = 915
    this["Sugars %"] = 916
    this["Protein"] = 917
    this["Protein %"] = 918
    this["Salt"] = 919
    this["Salt %"] = 920
    this["Vitamin A"] = 921
    this["Vitamin A %"] = 922
    this["Vitamin D"] = 923
    this["Vitamin D %"] = 924
    this["Vitamin E"] = 925
    this["Vitamin E %"] = 926
    this["Vitamin K"] = 927
    this["Vitamin K %"] = 928
    this["Vitamin C"] = 929
    this["Vitamin C %"] = 930
    this["Thiamine"] = 931
    this["Thiamine %"] = 932
    this["Riboflavin"] = 933
    this["Riboflavin %"] = 934
    this["Niacin"] = 935
    this["Niacin %"] = 936
    this["Vitamin B6"] = 937
    this["Vitamin B6 %"] = 938
    this["Folic acid"] = 939
    this["Folic acid %"] = 940
    this["Vitamin B12"] = 941
    this["Vitamin B12 %"] = 942
    this["Biotin"] = 943
    this["Biotin %"] = 944
    this["Pantothenic acid"] = 945
    this["Pantothenic acid %"] = 946
    this["Potassium"] = 947
    this["Potassium %"] = 948
    this["Chloride"] = 949
    this["Chloride %"] = 950
    this["Calcium"] = 951
    this["Calcium %"] = 952
    this["Phosphorus"] = 953
    this["Phosphorus %"] = 954
    this["Magnesium"] = 955
    this["Magnesium %"] = 956
    this["Iron"] = 957
    this["Iron %"] = 958
    this["Zinc"] = 959
    this["Zinc %"] = 960
    this["Copper"] = 961
    this["Copper %"] = 962
    this["Manganese"] = 963
    this["Manganese %"] = 964
    this["Fluoride"] = 965
    this["Fluoride %"] = 966
    this["Selenium"] = 967
    this["Selenium %"] = 968
    this["Chromium"] = 969
    this["Chromium %"] = 970
    this["Molybdenum"] = 971
    this["Molybdenum %"] = 972
    this["Lodine"] = 973
    this["Lodine %"] = 974
}

/**
 * The explicit Int and String type arguments fix the key and value types. The keys are exactly the
 * values of printFormatIndexListStringList, so a code missing there, such as 22, also returns null
 * here.
 */
val printFormatIndexList = buildMap<Int, String> {
    this[1] = "PLU NO"
    this[2] = "PRICE (-TAX)"
    this[3] = "UNIT PRICE"
    this[4] = "WEIGHT"
    this[5] = "QUANTITY"
    this[6] = "PACKED DATE"
    this[7] = "PACKED TIME"
    this[8] = "COMMODITY"
    this[9] = "QUANTITY UNIT"
    this[10] = "SELL DATE"
    this[11] = "SELL TIME"
    this[12] = "BARCODE"
    this[13] = "SHOP NAME"
    this[14] = "DISCOUNT VALUE"
    this[15] = "USED DATE"
    this[16] = "LOGO"
    this[17] = "MAIN GROUP CODE"
    this[18] = "DEPARTMENT CODE"
    this[19] = "SCALE NUMBER"
    this[20] = "INGREDIENT"
    this[21] = "SPECIAL MESSAGE"
    this[220] = "FRAME 1"
    this[221] = "FRAME 2"
    this[24] = "TARE"
    this[25] = "CLERK"
    this[260] = "TEXT 1"
    this[261] = "TEXT 2"
    this[262] = "TEXT 3"
    this[263] = "TEXT 4"
    this[264] = "TEXT 5"
    this[265] = "TEXT 6"
    this[266] = "TEXT 7"
    this[267] = "TEXT 8"
    this[268] = "TEXT 9"
    this[269] = "TEXT 10"
    this[270] = "TEXT 11"
    this[271] = "TEXT 12"
    this[272] = "TEXT 13"
    this[273] = "TEXT 14"
    this[274] = "TEXT 15"
    this[275] = "TEXT 16"
    this[276] = "TEXT 17"
    this[277] = "TEXT 18"
    this[278] = "TEXT 19"
    this[279] = "TEXT 20"
    this[46] = "PRICE (+ TAX)"
    this[47] = "TAX RATE"
    this[48] = "PLACE"
    this[490] = "IMAGE 1"
    this[491] = "IMAGE 2"
    this[492] = "IMAGE 3"
    this[493] = "IMAGE 4"
    this[494] = "IMAGE 5"
    this[495] = "IMAGE 6"
    this[496] = "IMAGE 7"
    this[497] = "IMAGE 8"
    this[498] = "IMAGE 9"
    this[499] = "IMAGE 10"
    this[59] = "PRICE BEFORE DISCOUNT"
    this[60] = "UNIT PRICE BEFORE DISCOUNT"
    this[61] = "AVERAGE PRICE"
    this[62] = "AVERAGE WEIGHT"
    this[63] = "GROSS WEIGHT"
    this[64] = "EURO UNIT PRICE"
    this[65] = "EURO TOTAL PRICE"
    this[66] = "BORN COUNTRY"
    this[67] = "FATTEN COUNTRY"
    this[68] = "SLAUGTHER HOUSE"
    this[69] = "CUTTING HALL"
    this[70] = "REFER NO"
    this[71] = "ORIGIN"
    this[72] = "KIND"
    this[73] = "CATEGORY"
    this[74] = "BREED"
    this[75] = "CONTACT"
    this[76] = "GTIN"
    this[77] = "SUPPLIER CODE"
    this[78] = "SUPPLIER NAME"
    this[79] = "SUPPLIER ADDRESS 1"
    this[80] = "SUPPLIER ADDRESS 2"
    this[81] = "TEMPERATURE"
    this[82] = "MULTI BARCODE 1"
    this[83] = "MULTI BARCODE 2"
    this[84] = "SERIAL NO"
    this[85] = "TOTAL TITLE"
    this[86] = "EXCLUDED TAX AMOUNT"
    this[87] = "INCLUDED TAX AMOUNT"
    this[88] = "ADVERTISEMENT"
    this[89] = "DISCOUNT PRICE TAG"
    this[90] = "DISCOUNT PRICE IMAGE 1"
    this[91] = "DISCOUNT PRICE IMAGE 2"
    this[92] = "REWRAP"
    this[93] = "TRACEABILITY TEXT"
    this[94] = "PRODUCTION DATE"
    this[95] = "PRODUCTION TIME"
    // Codes 901 to 974 form one unbroken run, so every code in that range has a name.
    this[901] = "Serving size"
    this[902] = "Serving container"
    this[903] = "Selection of 100g / 100ml"
    this[904] = "Unit weight portion"
    this[905] = "Number of portions"
    this[906] = "Energy (kCal)"
    this[907] = "Energy (kJ)"
    this[908] = "Energy %"
    this[909] = "Total fat"
    this[910] = "Total fat %"
    this[911] = "Saturate fat"
    this[912] = "Saturate fat %"
    this[913] = "Carbohydrate"
    this[914] = "Carbohydrate %"
    this[915] = "Sugars"
    this[916] = "Sugars %"
    this[917] = "Protein"
    this[918] = "Protein %"
    this[919] = "Salt"
    this[920] = "Salt %"
    this[921] = "Vitamin A"
    this[922] = "Vitamin A %"
    this[923] = "Vitamin D"
    this[924] = "Vitamin D %"
    this[925] = "Vitamin E"
    this[926] = "Vitamin E %"
    this[927] = "Vitamin K"
    this[928] = "Vitamin K %"
    this[929] = "Vitamin C"
    this[930] = "Vitamin C %"
    this[931] = "Thiamine"
    this[932] = "Thiamine %"
    this[933] = "Riboflavin"
    this[934] = "Riboflavin %"
    this[935] = "Niacin"
    this[936] = "Niacin %"
    this[937] = "Vitamin B6"
    this[938] = "Vitamin B6 %"
    this[939] = "Folic acid"
    this[940] = "Folic acid %"
    this[941] = "Vitamin B12"
    this[942] = "Vitamin B12 %"
    this[943] = "Biotin"
    this[944] = "Biotin %"
    this[945] = "Pantothenic acid"
    this[946] = "Pantothenic acid %"
    this[947] = "Potassium"
    this[948] = "Potassium %"
    this[949] = "Chloride"
    this[950] = "Chloride %"
    this[951] = "Calcium"
    this[952] = "Calcium %"
    this[953] = "Phosphorus"
    this[954] = "Phosphorus %"
    this[955] = "Magnesium"
    this[956] = "Magnesium %"
    this[957] = "Iron"
    this[958] = "Iron %"
    this[959] = "Zinc"
    this[960] = "Zinc %"
    this[961] = "Copper"
    this[962] = "Copper %"
    this[963] = "Manganese"
    this[964] = "Manganese %"
    this[965] = "Fluoride"
    this[966] = "Fluoride %"
    this[967] = "Selenium"
    this[968] = "Selenium %"
    this[969] = "Chromium"
    this[970] = "Chromium %"
    this[971] = "Molybdenum"
    this[972] = "Molybdenum %"
    this[973] = "Lodine"
    this[974] = "Lodine %"
}
