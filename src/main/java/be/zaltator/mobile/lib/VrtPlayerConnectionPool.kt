/*
 * Holds one lazily created OkHttp connection pool for clients to share.
 */
package be.zaltator.mobile.lib

import okhttp3.ConnectionPool

object VrtPlayerConnectionPool {

    val sharedPool: ConnectionPool by lazy { ConnectionPool() }
}
