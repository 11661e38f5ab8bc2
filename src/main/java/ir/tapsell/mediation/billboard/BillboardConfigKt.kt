/*
 * Read the event and serve API base URLs from BillboardConfig, each with a default.
 */
package ir.tapsell.mediation.billboard

internal val BillboardConfig.eventApiBaseUrl: String
    get() = getString("eventApiBaseUrl", "https://event.adserver.example/")

internal val BillboardConfig.serveApiBaseUrl: String
    get() = getString("serveApiBaseUrl", "https://serve.adserver.example/")
