/*
 * Sends connections for a configurable set of ad-related hosts through HTTP proxies read from SDK
 * config, but only while the proxyEnabled flag is on. Every other URI goes to an optional fallback
 * selector. Hosts outside the .ir domain that are not proxied get logged and collected. Proxy
 * connection failures are logged in aggregate and counted per configured proxy list. The host
 * list, proxy list and fallback are mutable properties that callers can replace after
 * construction.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.proxy.ProxyData
import logging.LogTag
import logging.TapsellLogger as SdkLogger
import app.runtime.SdkConfig
import ir.tapsell.core.utils.common.Clock
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Collections

class MediationProxySelector(val tapsellConfig: SdkConfig) : ProxySelector() {
    /**
     * When this is null, lookups that are not proxied fall back to a direct connection through
     * noProxyList.
     */
    var defaultProxySelector: ProxySelector? = null
    /**
     * Built from the same proxyList key and default as configuredProxies, but as HTTP Proxy
     * objects; it is read once at construction.
     */
    var proxies = buildProxies()
    val proxyFailureCounts: MutableMap<List<ProxyData>, Int> =
        Collections.synchronizedMap(mutableMapOf())
    private val noProxyList = listOf<Proxy>(Proxy.NO_PROXY)
    var configuredProxies: List<ProxyData> = loadProxyConfig()
    val unproxiedHosts: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    var proxiedHosts: List<String> = loadProxiedHosts()
    private fun loadProxyConfig() = tapsellConfig.getList(
        "proxyList", ProxyData::class.java, listOf(
            ProxyData(
                "proxy.host.example", 43129
            )
        )
    )

    /**
     * Read once into proxiedHosts; each entry matches itself and all of its subdomains.
     */
    fun loadProxiedHosts(): List<String> = tapsellConfig.getRawList(
        key = "proxiedHosts", listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com",
        )

    )

    fun buildProxies(): ArrayList<Proxy> = tapsellConfig.getList(
        "proxyList", ProxyData::class.java, listOf(
            ProxyData(
                "proxy.host.example", 43129
            )
        )
    ).mapTo(ArrayList(10)) {
        Proxy(
            Proxy.Type.HTTP, InetSocketAddress(it.host, it.port)
        )
    }


    override fun connectFailed(uri: URI?, address: SocketAddress?, e1: IOException?) {
        SdkLogger.warning().message("Failure in proxy connection.").tags(
            LogTag.of(MediationLogTags.mediatorTag), LogTag.of(MediationLogTags.proxyTag)
        ).field(
            "Url", uri?.host
        ).asAggregate().aggregate(
            "proxy_failure", Clock.duration(
                1000L
            )
        ) {
            it.message("Failure in proxy connection.")
            it.field("Proxy", configuredProxies)
            it.field("Urls", it.entries().mapNotNull {
                it.fields()["Url"]
            })
        }
            .send()
        // The synchronized map makes single calls atomic, but this read-then-write needs the lock
        // so that concurrent failures are not lost from the count.
        synchronized(proxyFailureCounts) {
            proxyFailureCounts[configuredProxies] = proxyFailureCounts[configuredProxies]?.plus(1) ?: 1
        }
    }

    override fun select(uri: URI?): List<Proxy> {
        return if (uri != null) {
            // Hosts matching the proxied list (exactly or as a subdomain) go through the configured proxies
            if (tapsellConfig.getBoolean("proxyEnabled", false) && proxiedHosts.any {
                    val host: String? = uri.host
                    host != null && (host == it || host.endsWith(".$it"))
                }
            ) {
                // An empty proxy list never produces an empty result; it falls back to the default
                // selector or to NO_PROXY.
                return if (proxies.isEmpty()) {
                    defaultProxySelector?.select(uri) ?: noProxyList
                } else {
                    proxies
                }
            }
            // For a null host this compares null with false, so the host is neither logged nor
            // recorded.
            if (uri.host?.endsWith(".ir") == false) {
                SdkLogger.warning().message("Uri received but not proxied.").tags(
                    LogTag.of(MediationLogTags.mediatorTag), LogTag.of(MediationLogTags.proxyTag)
                ).field(
                    "Host", uri.host
                ).asAggregate().send()
                unproxiedHosts.add(uri.host)
            }
            defaultProxySelector?.select(uri) ?: noProxyList
        } else {
            // A null URI is rejected with IllegalArgumentException instead of being given a direct
            // connection.
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        }
    }
}
