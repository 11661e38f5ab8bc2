/*
 * Registers polymorphic JSON adapters on a Moshi builder so that each sealed family used by
 * billboard ads, from ad requests and layout sizes to elements, events and callbacks, is read and
 * written through a "type" label. Each factory names a base class and maps every label either to a
 * subclass with withSubtype or to a single object instance with withObjectSubtype. The object must
 * run on the builder before the Moshi instance is built, or these base types get no label-based
 * adapter.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.moshi.TypeAdapterFactory
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import app.common.AdType

/**
 * Being a function of Moshi.Builder, the object can be handed wherever a builder setup callback is
 * expected and invoked as a plain call.
 */
internal object AdapterRegistrar : (Moshi.Builder) -> Unit {

    override fun invoke(builder: Moshi.Builder) {
        // Ad request labels are the AdType enum names, so renaming an enum constant changes the
        // label expected in JSON.
        builder.add(
            TypeAdapterFactory.of(AdRequest::class.java, "type").withSubtype(
                AdRequest.Rewarded::class.java,
                AdType.REWARDED.name
            ).withSubtype(
                AdRequest.Interstitial::class.java,
                AdType.INTERSTITIAL.name
            ).withSubtype(
                AdRequest.Banner::class.java,
                AdType.BANNER.name
            ).withSubtype(
                AdRequest.Native::class.java,
                AdType.NATIVE.name
            ).withSubtype(
                AdRequest.PreRoll::class.java,
                AdType.PRE_ROLL.name
            )
        )
        // Percentage and Exact are classes that carry their own fields, while WrapContent and
        // MatchConstraint are objects, so decoding either of their labels yields that same
        // instance.
        builder.add(
            TypeAdapterFactory.of(DimensionSize::class.java, "type").withSubtype(
                DimensionSize.Percentage::class.java,
                "PERCENTAGE"
            ).withSubtype(
                DimensionSize.Exact::class.java,
                "EXACT"
            ).withObjectSubtype(
                DimensionSize.WrapContent,
                "WRAP_CONTENT"
            ).withObjectSubtype(
                DimensionSize.MatchConstraint,
                "MATCH_CONSTRAINT"
            )
        )
        // Quartile labels differ from the object names: QUARTER is FirstQuartile, HALF is Midpoint
        // and THREE_QUARTER is ThirdQuartile, while Start and Complete are classes and may carry
        // data.
        builder.add(
            TypeAdapterFactory.of(TriggerTime.VideoRelative.PlaybackPosition::class.java, "type")
                .withSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Start::class.java,
                    "START"
                )
                .withObjectSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.FirstQuartile,
                    "QUARTER"
                ).withObjectSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Midpoint,
                    "HALF"
                ).withObjectSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.ThirdQuartile,
                    "THREE_QUARTER"
                ).withSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java,
                    "COMPLETE"
                )
        )
        // The video-relative case is labelled VIDEO_PLAYBACK_RELATIVE rather than by its class
        // name, and its nested playback positions use the separate factory above.
        builder.add(
            TypeAdapterFactory.of(TriggerTime::class.java, "type").withSubtype(
                TriggerTime.Exact::class.java,
                "EXACT"
            ).withSubtype(
                TriggerTime.VideoRelative::class.java,
                "VIDEO_PLAYBACK_RELATIVE"
            ).withSubtype(
                TriggerTime.ElementRelative::class.java,
                "ELEMENT_RELATIVE"
            )
        )
        // The label "Circle" maps to Shape.Circle. Keep the label as it is if the object is
        // renamed. These labels are mixed case, unlike most others here.
        builder.add(
            TypeAdapterFactory.of(Shape::class.java, "type").withSubtype(
                Shape.Rounded::class.java,
                "Rounded"
            ).withObjectSubtype(
                Shape.Circle,
                "Circle"
            ).withSubtype(
                Shape.AllRounded::class.java,
                "AllRounded"
            )
        )
        builder.add(
            TypeAdapterFactory.of(Placeholder::class.java, "type").withSubtype(
                Placeholder.Circular::class.java,
                "CIRCULAR"
            ).withSubtype(
                Placeholder.Dots::class.java,
                "DOTS"
            ).withSubtype(
                Placeholder.Icon::class.java,
                "ICON"
            )
        )
        builder.add(
            TypeAdapterFactory.of(Animation::class.java, "type").withSubtype(
                Animation.Rotation::class.java,
                "ROTATION"
            ).withSubtype(
                Animation.Scale::class.java,
                "SCALE"
            ).withSubtype(
                Animation.Translation::class.java,
                "TRANSLATION"
            ).withSubtype(
                Animation.Fade::class.java,
                "FADE"
            )
        )
        // Click actions are either INTERNAL or EXTERNAL, and no other label is mapped.
        builder.add(
            TypeAdapterFactory.of(OnClick::class.java, "type").withSubtype(
                OnClick.Internal::class.java,
                "INTERNAL"
            ).withSubtype(
                OnClick.External::class.java,
                "EXTERNAL"
            )
        )
        // Element labels are class names in mixed case, spelled exactly as here, Webview included,
        // so a renamed subclass must keep its label.
        builder.add(
            TypeAdapterFactory.of(ElementModel::class.java, "type").withSubtype(
                ElementModel.Webview::class.java,
                "Webview"
            ).withSubtype(
                ElementModel.Image::class.java,
                "Image"
            ).withSubtype(
                ElementModel.Button::class.java,
                "Button"
            ).withSubtype(
                ElementModel.DeviceBackButton::class.java,
                "DeviceBackButton"
            ).withSubtype(
                ElementModel.Video::class.java,
                "Video"
            ).withSubtype(
                ElementModel.Icon::class.java,
                "Icon"
            ).withSubtype(
                ElementModel.Rectangle::class.java,
                "Rectangle"
            ).withSubtype(
                ElementModel.Progress::class.java,
                "Progress"
            )
        )
        // Events and callbacks share the IMPRESSION, FAILURE, CLOSURE and CLICK labels without
        // clashing, since each factory is keyed on its own base class, and only callbacks add
        // CUSTOM.
        builder.add(

            TypeAdapterFactory.of(Event::class.java, "type")
                .withSubtype(Event.Impression::class.java, "IMPRESSION")
                .withSubtype(Event.Failure::class.java, "FAILURE")
                .withSubtype(Event.Closure::class.java, "CLOSURE")
                .withSubtype(Event.Click::class.java, "CLICK")

        )
        builder.add(
            TypeAdapterFactory.of(Callback::class.java, "type").withSubtype(
                Callback.Impression::class.java,
                "IMPRESSION"
            ).withSubtype(
                Callback.Failure::class.java,
                "FAILURE"
            ).withSubtype(
                Callback.Closure::class.java,
                "CLOSURE"
            ).withSubtype(
                Callback.Click::class.java,
                "CLICK"
            ).withSubtype(
                Callback.Custom::class.java,
                "CUSTOM"
            )
        )
        // Colors go through a factory from ColorJsonAdapter rather than a type label.
        builder.add(ColorJsonAdapter.ColorAdapterFactory())
    }
}
