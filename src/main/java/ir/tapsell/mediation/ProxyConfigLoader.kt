/*
 * Refreshes the proxy selector: it reads the "proxyList" config entry as ProxyData items, with a
 * one-entry default list, then rebuilds the proxies and then the proxied hosts.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.MediationProxySelector as TapsellProxySelector

import ir.tapsell.mediation.proxy.ProxyData

class ProxyConfigLoader(private val holder: TapsellProxySelector) : () -> Unit {
    override fun invoke() {
        val config = holder.tapsellConfig
        holder.configuredProxies = config.getList(
            "proxyList",
            ProxyData::class.java,
            listOf(ProxyData("proxy.host.example", 43129))
        )
        holder.proxies = holder.buildProxies()
        holder.proxiedHosts = holder.loadProxiedHosts()
    }
}
