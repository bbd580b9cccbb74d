// Stand-in for an SM120 scale (a device, not rebuilt): an FTP server for tests and the example.
package stubs

import org.apache.ftpserver.FtpServer
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission
import org.apache.ftpserver.usermanager.impl.WritePermission
import java.io.Closeable
import java.io.File

/**
 * Stand-in for an SM120 scale (a device, not rebuilt). It serves folder as the scale's files over
 * FTP on address:port, to the one user FTP120 logs in as (the system properties
 * "pelviza.ftp.user" and "pelviza.ftp.password", with FTP120's defaults), who may write. start()
 * first copies the seed files of stubs/seed/sm120 (relative to the working directory, the project
 * root) into folder, so the scale data file scd0uall.csv is there.
 */
class Sm120Scale(private val address: String, private val port: Int, private val folder: File) : Closeable {
    private var server: FtpServer? = null

    fun start() {
        folder.mkdirs()
        File("stubs/seed/sm120").copyRecursively(folder, overwrite = true)

        val user = BaseUser()
        user.name = System.getProperty("pelviza.ftp.user", "scale")
        user.password = System.getProperty("pelviza.ftp.password", "scale")
        user.homeDirectory = folder.absolutePath
        user.authorities = listOf(WritePermission(), ConcurrentLoginPermission(0, 0))
        val users = PropertiesUserManagerFactory()
        users.passwordEncryptor = ClearTextPasswordEncryptor()
        val userManager = users.createUserManager()
        userManager.save(user)

        val listener = ListenerFactory()
        listener.serverAddress = address
        listener.port = port
        val factory = FtpServerFactory()
        factory.userManager = userManager
        factory.addListener("default", listener.createListener())
        server = factory.createServer().also { it.start() }
    }

    fun stop() {
        server?.stop()
        server = null
    }

    override fun close() = stop()
}
