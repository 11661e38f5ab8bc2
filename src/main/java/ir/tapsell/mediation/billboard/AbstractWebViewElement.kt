/*
 * Base for web-view elements: it fixes the element type to Webview and copies every field of
 * WebViewElementCommonParams into AdElement, passing hideTime on as disappearTime.
 */
package ir.tapsell.mediation.billboard

internal abstract class AbstractWebViewElement(params: WebViewElementCommonParams) : AdElement(
    type = AdElement.ElementType.Webview,
    tag = params.tag,
    adId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    disappearTime = params.hideTime,
    mandatory = params.mandatory,
    onClick = params.onClick,
    appearAnimations = params.appearAnimations,
)
