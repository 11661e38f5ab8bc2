package ir.tapsell.mediation.billboard.network.model

import color.Color
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.AlignmentMode
import ir.tapsell.mediation.billboard.EllipsizeMode
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * One element of an ad page as the server sends it; the JSON "type" picks the subtype (see
 * AdapterRegistrar). Parameter order and defaults must match the ElementModel_*JsonAdapter files,
 * which call the synthetic defaults constructors by reflection.
 */
sealed class ElementModel {

    /**
     * A text button; JSON keys bgColor and txt* fill backgroundColor and text*.
     */
    @JsonClass(generateAdapter = true)
    data class Button(
        val tag: String,
        val size: Size = Size(),
        val position: Position = Position(),
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val text: String = "",
        val backgroundColor: Color? = null,
        val textColor: Color? = null,
        val textFontName: String = "",
        val textAlignment: AlignmentMode = AlignmentMode.CENTER,
        val textSize: DimensionSize? = null,
        val textMaxLines: Int? = null,
        val textEllipsize: EllipsizeMode? = null,
        val removeFontPadding: Boolean? = null,
        val shape: Shape? = null
    ) : ElementModel()

    /**
     * A button that acts like the device's back button; JSON keys bgColor and txtFontName fill
     * backgroundColor and textFontName.
     */
    @JsonClass(generateAdapter = true)
    data class DeviceBackButton(
        val tag: String,
        val size: Size = Size(),
        val position: Position = Position(),
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val text: String = "",
        val backgroundColor: Color? = null,
        val txtColor: Color? = null,
        val textFontName: String = ""
    ) : ElementModel()

    /**
     * An icon drawn from the SDK's icon set by name, with an optional fallback name.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val name: String,
        val secondaryName: String? = null,
        val color: Color?,
        val backgroundColor: Color? = null,
        val shape: Shape? = null
    ) : ElementModel()

    /**
     * An image loaded from a URL.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val contentScale: ImageScaleType? = null
    ) : ElementModel()

    /**
     * A plain coloured rectangle.
     */
    @JsonClass(generateAdapter = true)
    data class Rectangle(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val backgroundColor: Color?,
        val shape: Shape? = null
    ) : ElementModel()

    /**
     * A progress bar or spinner, horizontal or circular.
     */
    @JsonClass(generateAdapter = true)
    data class Progress(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val progressColor: Color?,
        val trackColor: Color?,
        val indeterminate: Boolean = false,
        val horizontal: Boolean = true,
        val fill: Boolean? = null
    ) : ElementModel()

    /**
     * A web view that loads loadUrl or loadContent; contentType picks the kind of web element.
     */
    @JsonClass(generateAdapter = true)
    data class Webview(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val loadUrl: String,
        val loadContent: String,
        val contentType: ContentType
    ) : ElementModel() {
        /**
         * The kind of web element; the two legacy kinds are shown the same way.
         */
        enum class ContentType {
            LEGACY_PLAY_BANNER,
            LEGACY_PLAY_DEFAULT_BANNER,
            PLAYABLE,
            BILLBOARD
        }
    }

    /**
     * A video played from url; size is a MediaSize and comes after the animations.
     */
    @JsonClass(generateAdapter = true)
    data class Video(
        val tag: String,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val appearAnimations: List<Animation> = emptyList(),
        val size: MediaSize,
        val shutterBackgroundColor: Color?,
        val keepShutterOnVideoRender: Boolean = false,
        val keepContentOnPlayerReset: Boolean = false,
        val url: String,
        val placeholder: Placeholder? = null
    ) : ElementModel()
}
