package ir.tapsell.mediation.billboard

/**
 * Copies the shared webview fields into AdElement and always uses the Webview element type.
 */
internal abstract class AbstractWebViewElement(params: WebViewElementCommonParams) : AdElement(
    elementType = AdElement.ElementType.Webview,
    tag = params.tag,
    parentAdId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    hideTime = params.hideTime,
    isMandatory = params.mandatory,
    onClick = params.onClick,
    appearAnimations = params.appearAnimations,
)
