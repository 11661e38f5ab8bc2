/*
 * Builds the AdRequestDispatcher on first use and caches it, together with its dependency chain.
 * Each link of the chain is kept in its own holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry

internal object ComponentProvider {
    var billboardInstance: AdRequestDispatcher? = null

    // Builds the missing parts of the dependency chain on first use.
    fun getInstance(): AdRequestDispatcher {
        if (billboardInstance == null) {
            if (AdLoadDependenciesHolder.instance == null) {
                // ComponentProvider2 is fetched only when AdLoadDependencies still has to be
                // built.
                val coreDependencies = ComponentProvider2.getInstance()
                if (BannerAdRegistryHolder.instance == null) {
                    // Order matters: AdEventHub feeds ActiveAdRegistry, which feeds
                    // BannerAdRegistry, which joins the core dependencies in AdLoadDependencies.
                    // Any link already in its holder is reused, not rebuilt.
                    if (ActiveAdRegistryHolder.instance == null) {
                        if (AdEventHubHolder.instance == null) {
                            AdEventHubHolder.instance = AdEventHub()
                        }
                        ActiveAdRegistryHolder.instance = ActiveAdRegistry(AdEventHubHolder.instance!!)
                    }
                    BannerAdRegistryHolder.instance = BannerAdRegistry(ActiveAdRegistryHolder.instance!!)
                }
                AdLoadDependenciesHolder.instance = AdLoadDependencies(coreDependencies, BannerAdRegistryHolder.instance!!)
            }
            billboardInstance = AdRequestDispatcher(AdLoadDependenciesHolder.instance!!)
        }
        return billboardInstance!!
    }
}
