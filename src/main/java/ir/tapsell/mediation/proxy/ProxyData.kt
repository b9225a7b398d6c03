/*
 * Holds a proxy host and port, with equality and hashing that both use both fields; the string
 * form is host:port, so ProxyData("a", 80) prints a:80. The Moshi annotation lets it be served by
 * ProxyDataJsonAdapter.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProxyData(@JvmField val host: String, @JvmField val port: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyData) return false
        if (this.host != other.host) return false
        return this.port == other.port
    }

    override fun hashCode(): Int {
        return host.hashCode() * 31 + port.hashCode()
    }

    override fun toString(): String {
        return "$host:$port"
    }
}
