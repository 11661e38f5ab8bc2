/*
 * Renders a billboard ad element as a styled Android Button whose label can count down the
 * remaining playback time. The init block registers the element with billboardComponent, which
 * assigns progressNotifier. createView builds the Button and subscribes to this ad's playback
 * progress so a label containing %s shows remaining seconds. appear reports completion at once and
 * then animates; the other lifecycle methods do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.CoreLogTags
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player
import logging.TapsellLogger
import ir.tapsell.core.utils.common.Clock
import java.util.Locale

class ButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    deathTime: TriggerTime?,
    isFixed: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val text: String,
    val textColor: Int,
    val textFontName: String,
    val textSize: DimensionSize?,
    val textAlignment: AlignmentMode,
    val maxLines: Int,
    val backgroundColor: Int,
    val compactPadding: Boolean,
    val ellipsize: EllipsizeMode?,
    val outlineShape: Shape?
    ) : AdElement(
    AdElement.ElementType.Button,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    deathTime,
    isFixed,
    onClick,
    appearAnimations
) {
    /**
     * Accessing this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var progressNotifier: AdStateBinder

    init {
        // Injection assigns progressNotifier, which createView reads.
        billboardComponent.setRenderer(this)
    }

    override fun disappear() {}

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun appear(context: Context, onAppeared: ZeroArgAction) {
        // onAppeared runs before the animations start, so the caller does not wait for them. With
        // no view yet, no animation runs.
        onAppeared()
        view?.let { animateViews(it, appearAnimations) }
    }

    override fun createView(context: Context): View {
        val button = Button(context)
        button.setTextColor(textColor)
        button.setBackgroundColor(backgroundColor)

        val fontFamily = try {
            // Loads fonts/<textFontName>.ttf from the app assets. If that throws, the error is
            // logged and the bundled vazir_regular font is used instead.
            Typeface.createFromAsset(context.assets, "fonts/${textFontName ?: "vazir_regular"}.ttf")
        } catch (ex: java.lang.Exception) {
            TapsellLogger.error(
                BILLBOARD_TAG, CoreLogTags.utilsTag,
                "Could not find a font asset with the provided name", "Name" to textFontName
            )
            Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
        }
        button.typeface = fontFamily
        button.gravity = textAlignment.toGravity

        button.maxLines = maxLines
        // Adds 1 pixel and multiplies the line height by 0.75, so wrapped lines sit closer than
        // the default.
        button.setLineSpacing(1F, 0.75F)

        ellipsize?.let { button.ellipsize = it.truncateAt }

        // Clears font padding, minimum sizes and padding so the button can shrink to fit its text.
        if (compactPadding) {
            button.includeFontPadding = false
            button.minWidth = 0
            button.minHeight = 0
            button.minimumWidth = 0
            button.minimumHeight = 0
            button.setPadding(0, 0, 0, 0)
        }
        (textSize as? DimensionSize.Exact)?.let { button.textSize = it.amount.toFloat() }

        outlineShape?.let { shape ->
            val provider = ShapeOutlineProvider(button, shape)
            button.outlineProvider = provider
            button.clipToOutline = true
        }

        // Text with a %s placeholder stays blank here until the first progress update fills it in.
        if (!containsPlaceholder(text)) {
            button.text = text
        }
        // Each playback progress update for this ad is passed to updateProgress.
        progressNotifier.elementsById.forAd(adId)
            .waitFor { progress: Player.PlaybackProgress ->
                updateProgress(this, progress)
            }
        return button
    }

    override fun pause() {
    }

    override fun release() {
    }

    override fun resume() {
    }

    companion object {
        // Replaces the %s placeholder with the remaining playback seconds
        private fun updateProgress(
            textElement: ButtonElement,
            progress: Player.PlaybackProgress
        ) {
            if (containsPlaceholder(textElement.text)) {
                val formatString = "%s"
                val locale = Locale("fa")
                // Remaining whole seconds, floored, and 0 once position reaches duration. For
                // example, duration 15000 ms and position 3400 ms give 11600 / 1000 = 11.
                val duration =
                    if (progress.duration > progress.position) ((progress.duration - progress.position) / 1000) else 0L
                // Formats with the fa locale, so the digits follow that locale's numbering.
                val replacement = String.format(
                    locale, "%d",
                    Clock.seconds(duration).toSeconds()
                )
                (textElement.view as? Button).let {
                    it?.text = textElement.text.replace(formatString, replacement)
                }
            }
        }

        private fun containsPlaceholder(source: String?) = source != null && source.contains("%s")
    }
}
