package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.Moshi

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.CircleShape
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContentSize
import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPlayback
import ir.tapsell.mediation.billboard.ad.draw.timing.QuarterPlayback
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPlayback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory

/**
 * Each block reads and writes one base type by its "type" field, and labels must match the JSON
 * exactly, including case: Shape and ElementModel use mixed case ("Rounded", "Image"), while most
 * other families use upper case ("EXACT"). AdRequest labels are taken from AdType constant names,
 * so renaming a constant changes the expected wire value. Some subtypes, such as WrapContentSize
 * or CircleShape, are registered as instances rather than classes. Event and Callback both use
 * "IMPRESSION", "FAILURE", "CLOSURE" and "CLICK", but they are separate base types with their own
 * factories, so the labels don't clash. Moshi tries factories in the order they were added, so
 * ColorJsonAdapterFactory comes after every polymorphic factory and is only reached for types none of
 * them handle.
 */
internal val PolymorphicAdapterConfig: Moshi.Builder.() -> Unit = {

    // AdRequest — "type" discriminator matches AdType enum
    add(
        RuntimeJsonAdapterFactory.of(AdRequest::class.java, "type")
            .registerSubtype(AdRequest.Rewarded::class.java, AdType.REWARDED.name)
            .registerSubtype(AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name)
            .registerSubtype(AdRequest.Banner::class.java, AdType.BANNER.name)
            .registerSubtype(AdRequest.Native::class.java, AdType.NATIVE.name)
            .registerSubtype(AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name)
            .registerSubtype(AdRequest.AppOpen::class.java, AdType.APP_OPEN.name)
    )

    // DimensionSize
    add(
        RuntimeJsonAdapterFactory.of(DimensionSize::class.java, "type")
            .registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
            .registerSubtype(DimensionSize.Exact::class.java, "EXACT")
            .registerSubtype(WrapContentSize, "WRAP_CONTENT")
            .registerSubtype(MatchConstraintSize, "MATCH_CONSTRAINT")
    )

    // TriggerTime.VideoRelative.PlaybackPosition
    add(
        RuntimeJsonAdapterFactory.of(
            TriggerTime.VideoRelative.PlaybackPosition::class.java,
            "type"
        )
            .registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START")
            .registerSubtype(QuarterPlayback, "QUARTER")
            .registerSubtype(HalfPlayback, "HALF")
            .registerSubtype(ThreeQuarterPlayback, "THREE_QUARTER")
            .registerSubtype(
                TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java,
                "COMPLETE"
            )
    )

    // TriggerTime
    add(
        RuntimeJsonAdapterFactory.of(TriggerTime::class.java, "type")
            .registerSubtype(TriggerTime.Exact::class.java, "EXACT")
            .registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
            .registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE")
    )

    // Shape
    add(
        RuntimeJsonAdapterFactory.of(Shape::class.java, "type")
            .registerSubtype(Shape.Rounded::class.java, "Rounded")
            .registerSubtype(CircleShape, "Circle")
            .registerSubtype(Shape.AllRounded::class.java, "AllRounded")
    )

    // Placeholder
    add(
        RuntimeJsonAdapterFactory.of(Placeholder::class.java, "type")
            .registerSubtype(Placeholder.Circular::class.java, "CIRCULAR")
            .registerSubtype(Placeholder.Dots::class.java, "DOTS")
            .registerSubtype(Placeholder.Icon::class.java, "ICON")
    )

    // Animation
    add(
        RuntimeJsonAdapterFactory.of(Animation::class.java, "type")
            .registerSubtype(Animation.Rotation::class.java, "ROTATION")
            .registerSubtype(Animation.Scale::class.java, "SCALE")
            .registerSubtype(Animation.Translation::class.java, "TRANSLATION")
            .registerSubtype(Animation.Fade::class.java, "FADE")
    )

    // OnClick
    add(
        RuntimeJsonAdapterFactory.of(OnClick::class.java, "type")
            .registerSubtype(OnClick.Internal::class.java, "INTERNAL")
            .registerSubtype(OnClick.External::class.java, "EXTERNAL")
    )

    // ElementModel
    add(
        RuntimeJsonAdapterFactory.of(ElementModel::class.java, "type")
            .registerSubtype(ElementModel.Webview::class.java, "Webview")
            .registerSubtype(ElementModel.Image::class.java, "Image")
            .registerSubtype(ElementModel.Button::class.java, "Button")
            .registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
            .registerSubtype(ElementModel.Video::class.java, "Video")
            .registerSubtype(ElementModel.Icon::class.java, "Icon")
            .registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
            .registerSubtype(ElementModel.Progress::class.java, "Progress")
    )

    // Event
    add(
        RuntimeJsonAdapterFactory.of(Event::class.java, "type")
            .registerSubtype(Event.Impression::class.java, "IMPRESSION")
            .registerSubtype(Event.Failure::class.java, "FAILURE")
            .registerSubtype(Event.Closure::class.java, "CLOSURE")
            .registerSubtype(Event.Click::class.java, "CLICK")
    )

    // Callback
    add(
        RuntimeJsonAdapterFactory.of(Callback::class.java, "type")
            .registerSubtype(Callback.Impression::class.java, "IMPRESSION")
            .registerSubtype(Callback.Failure::class.java, "FAILURE")
            .registerSubtype(Callback.Closure::class.java, "CLOSURE")
            .registerSubtype(Callback.Click::class.java, "CLICK")
            .registerSubtype(Callback.Custom::class.java, "CUSTOM")
    )

    add(ColorJsonAdapterFactory())
}
