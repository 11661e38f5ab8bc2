// Stand-in for the legacy SDK's ir.tapsell.sdk.TapsellShowOptions (the adapter passes the defaults).
package ir.tapsell.sdk;

public class TapsellShowOptions {
}
