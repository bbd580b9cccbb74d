package com.pelviza.port

/**
 * The library's version, as in pom.xml.
 */
const val VERSION = "1.0.0"
