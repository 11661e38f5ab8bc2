/*
 * Calls JavaScript Controller.start on the owner's controller; does nothing if it is null.
 */
package ir.tapsell.mediation.billboard

internal class StartControllerAction(
    private val owner: WebViewAdView2
) : () -> Unit {
    override operator fun invoke() {
        owner.controller?.callJsFunction("Controller.start")
    }
}
