package com.pelviza.internal.sm110

/**
 * Base of every field reader: converts one field between its CSV, cell and DAT (hex) forms.
 * Each default hands the value back unchanged, so a reader overrides only the conversions its
 * type needs, and a type with nothing to convert (RAW) uses this class as it is.
 */
open class TWSReader {
    open fun csvToDat(value: Any, length: Any, options: Any): Any = value
    open fun datToCsv(value: Any, length: Any, options: Any): Any = value
    open fun cellToDat(value: Any, length: Any, options: Any): Any = value
    open fun datToCell(value: Any, length: Any, options: Any): Any = value
    open fun csvToCell(value: Any, length: Any, options: Any): Any = value
    open fun cellToCsv(value: Any, length: Any, options: Any): Any = value
}

/**
 * The reader of each field type used by the *_struct tables.
 */
val callList = mapOf<String, TWSReader>(
    "BCD" to BCDReader(),
    "HEX" to HEXReader(),
    "BYTES" to BYTESReader(),
    "ASCII" to ASCIIReader(),
    "BIN" to BINReader(),
    "B1" to B1Reader(),
    "B2" to B2Reader(),
    "B3" to B3Reader(),
    "B4" to B4Reader(),
    "B5" to B5Reader(),
    "C1" to C1Reader(),
    "C2" to C2Reader(),
    "C3" to C3Reader(),
    "C4" to C4Reader(),
    "EAN" to EANReader(),
    "F1F2" to F1F2Reader(),
    "N1" to N1Reader(),
    "RAW" to TWSReader(),
    "BARCODEDATA" to BarcodeDataReader(),
    "MULTIBARCODE" to MultiBarcodeReader()
)
