package be.zaltator.ketnet

import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** Runs stubs/server.py on a free port for the tests and points the app's base URLs at it. */
object StandInServer {
    private var process: Process? = null
    lateinit var baseUrl: String
        private set

    @Synchronized
    fun start(): String {
        // Each Robolectric sandbox has its own copy of this object, and so its own server: the
        // app's setting must point at this sandbox's one.
        if (process?.isAlive == true) return baseUrl.also { System.setProperty("ketnet.server", it) }
        val port = ServerSocket(0).use { it.localPort }
        val dir = File(System.getProperty("project.dir") ?: ".")
        process = ProcessBuilder("python3", File(dir, "stubs/server.py").path, "--port", "$port")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(File(System.getProperty("build.dir") ?: "target", "test-server.log"))).start()
        baseUrl = "http://localhost:$port/"
        System.setProperty("ketnet.server", baseUrl)
        repeat(100) { if (runCatching { get("health") }.isSuccess) return baseUrl; Thread.sleep(50) }
        error("the stand-in server did not start")
    }

    fun get(path: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    init {
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
    }
}
