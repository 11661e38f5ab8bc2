package ir.tapsell.mediation.billboard

import ads.AdType
import android.graphics.Color
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Generic creator object for all types of billboard components/elements.
 */
object ElementFactory {
    /**
     * Maps each element model to its element, and each one gets the parent ad id. The when has no
     * else branch, so a new model subtype fails to compile until it is handled here.
     */
    fun createElement(
        adId: String,
        model: ElementModel
    ): AdElement {
        // Missing optional values get defaults: buttons white with black text and no line limit,
        // icons black on transparent, rectangles transparent, progress bars black on white.
        return when(model) {
            is ElementModel.Button -> ButtonElement(
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                id = model.id,
                appearTime = model.appearTime,
                hideTime = model.hideTime,
                showCloseLabel = model.showCloseLabel,
                onClick = model.onClick,
                elementCaption = model.elementCaption,
                text = model.text,
                backgroundColor = model.backgroundColor?.`package`?: Color.WHITE,
                padding = model.padding,
                radius = model.radius,
                margin = model.margin,
                maxTextLines = model.maxTextLines?: Int.MAX_VALUE,
                textColor = model.textColor?.`package`?: Color.BLACK,
                typeFaceStyle = model.typeFaceStyle?: false,
                typeFaceName = model.typeFaceName,
                shape = model.shape
            )
            is ElementModel.Webview -> {
                // setup a shared constructor container for web-based elements.
                val params = WebViewElementParams(
                    adId = adId,
                    size = model.size,
                    appearTime = model.appearTime,
                    hideTime = model.hideTime,
                    showCloseLabel = model.showCloseLabel,
                    onClick = model.onClick,
                    elementCaption = model.elementCaption,
                    position = model.position,
                    visibility = model.visibility,
                    id = model.id,
                )

                // The web view type picks the class, and source means different things: HTML for
                // the legacy and playable types, a URL for BILLBOARD. Content is a template for
                // the legacy types, is passed as loadContent for BILLBOARD, and is dropped for
                // PLAYABLE.
                when(model.type) {
                    // Both legacy banner types are built the same way.
                    ElementModel.Webview.WebviewType.LEGACY_PLAY_BANNER,
                    ElementModel.Webview.WebviewType.LEGACY_PLAY_DEFAULT_BANNER -> WebViewAdView(
                        params = params,
                        html = model.source,
                        template = model.content
                    )
                    ElementModel.Webview.WebviewType.PLAYABLE -> WebViewAdView2(
                        params = params,
                        html = model.source
                    )
                    ElementModel.Webview.WebviewType.BILLBOARD -> WebBillboardElement(
                        params = params,
                        loadUrl = model.source,
                        loadContent = model.content
                    )
                }
            }
            is ElementModel.Video -> VideoBillboardAd(
                id = model.id,
                adId = adId,
                position = model.position,
                appearTime = model.appearTime,
                visibility = model.visibility,
                hideTime = model.hideTime,
                showCloseLabel = model.showCloseLabel,
                onClick = model.onClick,
                elementCaption = model.elementCaption,
                mediaSize = model.mediaSize,
                src = model.src,
                placeholder = model.placeholder,
                shutterBackgroundColor = model.shutterBackgroundColor?.`package`?: Color.TRANSPARENT,
                loop = model.loop,
                muteSrcBillboard = model.muteSrcBillboard
            )
            is ElementModel.Image -> {
                // A missing scale type means FIT_XY, which stretches the image to the element
                // bounds.
                val scaleType = model.scaleType?: ImageScaleType.FIT_XY
                ImageBillboardAd(
                    id = model.id,
                    adId = adId,
                    size = model.size,
                    position = model.position,
                    visibility = model.visibility,
                    appearTime = model.appearTime,
                    hideTime = model.hideTime,
                    showCloseLabel = model.showCloseLabel,
                    onClick = model.onClick,
                    elementCaption = model.elementCaption,
                    src = model.src,
                    placeholder = model.placeholder,
                    shape = model.shape,
                    scaleType = scaleType,
                )
            }
            is ElementModel.Icon -> IconElement(
                id = model.id,
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                appearTime = model.appearTime,
                hideTime = model.hideTime,
                showCloseLabel = model.showCloseLabel,
                onClick = model.onClick,
                elementCaption = model.elementCaption,
                name = model.name,
                tintColor = model.tintColor?.`package`?: Color.BLACK,
                backgroundColor = model.backgroundColor?.`package`?: Color.TRANSPARENT,
                padding = model.padding,
                shape = model.shape
            )
            is ElementModel.Rectangle -> RectangleElement(
                id = model.id,
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                appearTime = model.appearTime,
                hideTime = model.hideTime,
                showCloseLabel = model.showCloseLabel,
                onClick = model.onClick,
                elementCaption = model.elementCaption,
                backgroundColor = model.backgroundColor?.`package`?: Color.TRANSPARENT,
                shape = model.shape,
            )
            is ElementModel.Progress -> ProgressBillboard(
                id = model.id,
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                appearTime = model.appearTime,
                hideTime = model.hideTime,
                showCloseLabel = model.showCloseLabel,
                onClick = model.onClick,
                progressTintColor = model.progressTintColor?.`package`?: Color.BLACK,
                progressBackground = model.progressBackground?.`package`?: Color.WHITE,
                horizontalPadding = model.horizontalPadding,
                verticalPadding = model.verticalPadding,
                indeterminate = model.indeterminate?: false,
            )
            is ElementModel.DeviceBackButton -> DeviceBackButtonElement(
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                id = model.id,
                appearTime = model.appearTime,
                hideTime = model.hideTime,
                showCloseLabel = model.showCloseLabel,
                onClick = model.onClick,
            )
        }
    }

    /**
     * Builds the ad from a response, with page and element order kept as received. Every element,
     * including those in a pause layout, gets the response id as its ad id.
     */
    fun createAdResponse(
        responseModel: AdResponseModel,
        type: AdType
    ): BillboardAd {
        val adPages = responseModel.pages.map { page ->
            BillboardAd.AdPage(
                id = page.id,
                adId = responseModel.id,
                elements = page.elements.map { elementModel ->
                    createElement(responseModel.id, elementModel)
                },
                transition = page.transition.id,
                stopperTimeMillis = page.stopperTime,
                pauseLayout = page.pauseLayout?.let { responsePauseModel ->
                    BillboardAd.AdPage.PauseLayout(
                        layoutId = responsePauseModel.layoutId,
                        position = responsePauseModel.position,
                        background = responsePauseModel.background,
                        elements = responsePauseModel.elements.map { elementModel ->
                            createElement(responseModel.id, elementModel)
                        }
                    )
                },
                skipAnimationId = page.skipAnimation
            )
        }
        // Missing visibility scenarios become an empty list, so callers never get null.
        return BillboardAd(
            adId = responseModel.id,
            adType = type,
            pages = adPages,
            deletable = responseModel.deletable,
            visibilityScenarios = responseModel.visibilityScenarios?: emptyList()
        )
    }
}
