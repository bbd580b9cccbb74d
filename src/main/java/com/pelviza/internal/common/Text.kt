package com.pelviza.internal.common

/**
 * Text and bytes of one single-byte character set, one byte a character, NUL bytes included.
 */
fun encode(value: String): ByteArray = value.toByteArray(Charsets.ISO_8859_1)

@JvmName("stringEncode")
fun String.encode(): ByteArray = encode(this)

fun decode(value: ByteArray): String = String(value, Charsets.ISO_8859_1)

@JvmName("bytesDecode")
fun ByteArray.decode(): String = decode(this)

/**
 * The value under key when present and not empty, else the default.
 */
fun Map<String, String>.getNotEmpty(key: String, default: () -> String): String =
    this[key]?.takeIf { it.isNotEmpty() } ?: default()
