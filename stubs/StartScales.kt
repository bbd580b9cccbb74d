/*
 * Starts the two stand-in scales (devices, not rebuilt) for the example: an SM110 stand-in
 * (TWS over TCP) and an SM120 stand-in (FTP), each on its own loopback address, serving folders
 * under target/scales filled from stubs/seed. Runs until the process is stopped.
 */
package stubs

import java.io.File

const val SM110_ADDRESS = "127.0.0.2"
const val SM120_ADDRESS = "127.0.0.3"
const val TWS_PORT = "5000"
const val FTP_PORT = "2121"

fun main() {
    val twsPort = System.getProperty("pelviza.tws.port", TWS_PORT).toInt()
    val ftpPort = System.getProperty("pelviza.ftp.port", FTP_PORT).toInt()
    Sm110Scale(SM110_ADDRESS, twsPort, File("target/scales/sm110")).start()
    Sm120Scale(SM120_ADDRESS, ftpPort, File("target/scales/sm120")).start()
    println("SM110 stand-in on $SM110_ADDRESS:$twsPort, SM120 stand-in on $SM120_ADDRESS:$ftpPort; stop with Ctrl-C")
    Thread.currentThread().join()
}
