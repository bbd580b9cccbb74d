/*
 * Converts between Ints, BigIntegers, byte arrays and upper-case hex text. Each extension only
 * forwards to the top-level function of the same name. Each extension compiles to a static method
 * whose first argument is the receiver, so its JVM signature matches its twin's; the JvmName
 * annotations keep the two apart.
 */
package com.pelviza.internal.common

import java.math.BigInteger

/**
 * Upper-case hex, left-padded with '0' to width digits.
 */
fun toHex(value: Int, width: Int = 2): String = Integer.toHexString(value).uppercase().padStart(width, '0')

@JvmName("intToHex")
fun Int.toHex(width: Int = 2): String = toHex(this, width)

/**
 * Unlike the Int form, a negative value keeps its '-' sign here, while toHex(-1) on an Int gives
 * the two's complement FFFFFFFF.
 */
fun BigInteger.toHex(width: Int): String = toString(16).uppercase().padStart(width, '0')

/**
 * Two upper-case hex digits a byte.
 */
fun toHex(value: ByteArray): String = value.joinToString("") { toHex(it.toInt() and 0xFF) }

@JvmName("bytesToHex")
fun ByteArray.toHex(): String = toHex(this)

/**
 * Takes upper- or lower-case digits without any prefix, so "0C" and "0c" both give 12.
 */
fun hexToInt(hex: String): Int = hex.toInt(16)

@JvmName("stringHexToInt")
fun String.hexToInt(): Int = hexToInt(this)

/**
 * Throws NumberFormatException when value is not hex.
 */
fun hexToBigInt(value: String): BigInteger = BigInteger(value, 16)

@JvmName("stringHexToBigInt")
fun String.hexToBigInt(): BigInteger = hexToBigInt(this)

/**
 * Each pair of characters becomes one byte, so "0D0C" gives 13 and 12; toByte turns values from 80
 * to FF into negative bytes.
 */
fun fromHex(value: String): ByteArray = value.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

@JvmName("stringFromHex")
fun String.fromHex(): ByteArray = fromHex(this)
