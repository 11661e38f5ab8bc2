/*
 * Turns the network models of a billboard ad into runtime objects. createAdResponse walks each
 * page and its optional pause layout and passes every element model to createElement, which
 * chooses the concrete element class from the model's subtype and fills in defaults for absent
 * optional values. Every element built for an ad carries the response id. The object keeps no
 * state, so its functions can be called in any order.
 */
package ir.tapsell.mediation.billboard

import app.common.AdType
import android.graphics.Color
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Generic creator object for all types of billboard components/elements.
 */
object ElementFactory {
    /**
     * Builds one element for adId from its model. Absent optional values get per-type defaults:
     * buttons draw black text on white with no line limit (Int.MAX_VALUE) and normal font padding,
     * icons and progress bars use black, progress tracks white, video shutters and icon and
     * rectangle backgrounds transparent, and progress bars are not filled.
     */
    fun createElement(
        adId: String,
        model: ElementModel
    ): AdElement {
        // This when has no else branch, so a new ElementModel subtype needs its own branch here to
        // compile. The model's mandatory flag and hideTime reach each class under a different
        // parameter name, for instance isFixed and deathTime for buttons, isClosable and time for
        // videos and images, isRepeating for rectangles and enabled for progress bars and back
        // buttons, so check the target constructor before changing a mapping. Progress bars and
        // back buttons get no appear animations.
        return when(model) {
            is ElementModel.Button -> ButtonElement(
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                tag = model.tag,
                appearTime = model.appearTime,
                deathTime = model.hideTime,
                isFixed = model.mandatory,
                onClick = model.onClick,
                appearAnimations = model.appearAnimations,
                text = model.text,
                textColor = model.textColor?.argb?: Color.BLACK,
                textFontName = model.textFontName,
                textSize = model.textSize,
                textAlignment = model.textAlignment,
                maxLines = model.textMaxLines?: Int.MAX_VALUE,
                backgroundColor = model.backgroundColor?.argb?: Color.WHITE,
                compactPadding = model.removeFontPadding?: false,
                ellipsize = model.textEllipsize,
                outlineShape = model.shape
            )
            is ElementModel.Webview -> {
                // setup a shared constructor container for web-based elements.
                val params = WebViewElementCommonParams(
                    adId = adId,
                    tag = model.tag,
                    appearTime = model.appearTime,
                    hideTime = model.hideTime,
                    mandatory = model.mandatory,
                    onClick = model.onClick,
                    size = model.size,
                    position = model.position,
                    visibility = model.visibility,
                    appearAnimations = model.appearAnimations,
                )

                // The content type picks the class. The legacy types and BILLBOARD get both the
                // URL and the content; PLAYABLE only loads its URL.
                when(model.contentType) {
                    // Both legacy play banner types share WebViewAdView. The inner when also has
                    // no else branch, so a new content type must be routed here too.
                    ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER,
                    ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER -> WebViewAdView(
                        params = params,
                        loadUrl = model.loadUrl,
                        loadContent = model.loadContent
                    )
                    // A playable gets WebViewAdView2, a separate class from the legacy banner's
                    // WebViewAdView.
                    ElementModel.Webview.ContentType.PLAYABLE -> WebViewAdView2(
                        params = params,
                        loadUrl = model.loadUrl
                    )
                    // BILLBOARD is the only content type built as WebBillboardElement, which
                    // drives its page through a WebViewController and JavaScript calls.
                    ElementModel.Webview.ContentType.BILLBOARD -> WebBillboardElement(
                        params = params,
                        loadUrl = model.loadUrl,
                        loadContent = model.loadContent
                    )
                }
            }
            is ElementModel.Video -> VideoBillboardAd(
                tag = model.tag,
                adId = adId,
                position = model.position,
                appearTime = model.appearTime,
                visibility = model.visibility,
                time = model.hideTime,
                isClosable = model.mandatory,
                onClick = model.onClick,
                appearAnimations = model.appearAnimations,
                size = model.size,
                url = model.url,
                placeholder = model.placeholder,
                shutterBackgroundColor = model.shutterBackgroundColor?.argb?: Color.TRANSPARENT,
                keepShutterOnVideoRender = model.keepShutterOnVideoRender,
                keepContentOnPlayerReset = model.keepContentOnPlayerReset
            )
            is ElementModel.Image -> {
                // Images with no contentScale default to FIT_XY; every other image field is passed
                // on unchanged.
                val scaleType = model.contentScale?: ImageScaleType.FIT_XY
                ImageBillboardAd(
                    tag = model.tag,
                    adId = adId,
                    size = model.size,
                    position = model.position,
                    visibility = model.visibility,
                    appearTime = model.appearTime,
                    time = model.hideTime,
                    isClosable = model.mandatory,
                    onClick = model.onClick,
                    appearAnimations = model.appearAnimations,
                    url = model.url,
                    contentScale = scaleType,
                    shape = model.shape,
                    placeholder = model.placeholder,
                )
            }
            is ElementModel.Icon -> IconElement(
                tag = model.tag,
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                appearTime = model.appearTime,
                hideTime = model.hideTime,
                isMandatory = model.mandatory,
                onClick = model.onClick,
                appearAnimations = model.appearAnimations,
                iconName = model.name,
                alternateIconName = model.secondaryName,
                tintColor = model.color?.argb?: Color.BLACK,
                backgroundColor = model.backgroundColor?.argb?: Color.TRANSPARENT,
                shape = model.shape
            )
            is ElementModel.Rectangle -> RectangleElement(
                tag = model.tag,
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                appearTime = model.appearTime,
                time = model.hideTime,
                isRepeating = model.mandatory,
                onClick = model.onClick,
                appearAnimations = model.appearAnimations,
                backgroundColor = model.backgroundColor?.argb?: Color.TRANSPARENT,
                shape = model.shape,
            )
            is ElementModel.Progress -> ProgressBillboard(
                tag = model.tag,
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                appearTime = model.appearTime,
                disappearTime = model.hideTime,
                enabled = model.mandatory,
                onClick = model.onClick,
                progressColor = model.progressColor?.argb?: Color.BLACK,
                trackColor = model.trackColor?.argb?: Color.WHITE,
                indeterminate = model.indeterminate,
                horizontal = model.horizontal,
                fill = model.fill?: false,
            )
            is ElementModel.DeviceBackButton -> BackButtonAd(
                adId = adId,
                size = model.size,
                position = model.position,
                visibility = model.visibility,
                tag = model.tag,
                appearTime = model.appearTime,
                time = model.hideTime,
                enabled = model.mandatory,
                onClick = model.onClick,
            )
        }
    }

    /**
     * Builds the whole ad from one response, in response order. For a response with two pages of
     * three elements each, createElement runs six times, every element getting responseModel.id;
     * pause layout elements add to that count. An empty pages list yields an ad with no pages. The
     * ad type comes from the caller, not the response, and rewardPages is passed through
     * unchanged.
     */
    fun createAdResponse(
        responseModel: AdResponseModel,
        type: AdType
    ): BillboardAd {
        // Element lists are copied into new ArrayList instances, and a page without a pause layout
        // keeps pauseLayout null instead of an empty layout.
        val adPages = responseModel.pages.map { page ->
            BillboardAd.AdPage(
                tag = page.tag,
                adId = responseModel.id,
                elements = ArrayList(page.elements.map { elementModel ->
                    createElement(responseModel.id, elementModel)
                }),
                backgroundColor = page.backgroundColor.argb,
                dismissTime = page.dismissTime,
                pauseLayout = page.pauseLayout?.let { responsePauseModel ->
                    BillboardAd.AdPage.PauseLayout(
                        appearTime = responsePauseModel.appearTime,
                        dismissTime = responsePauseModel.dismissTime,
                        windowDimLevel = responsePauseModel.windowDimLevel,
                        elements = ArrayList(responsePauseModel.elements.map { elementModel ->
                            createElement(responseModel.id, elementModel)
                        })
                    )
                },
                completeTime = page.completeTime
            )
        }
        // Missing callbacks become an empty list, so callers never get null.
        return BillboardAd(
            id = responseModel.id,
            type = type,
            pages = ArrayList(adPages),
            rewardPages = responseModel.rewardPages,
            callbacks = responseModel.callbacks?: emptyList()
        )
    }
}
