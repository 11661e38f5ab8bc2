package ir.tapsell.mediation.billboard

/**
 * The view properties an appear animation can drive; [value] is the property name that
 * `ObjectAnimator.ofFloat(target, name, ...)` animates.
 */
enum class AnimatedProperty(val value: String) {
    ALPHA("alpha"),
    TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"),
    SCALE_X("scaleX"),
    SCALE_Y("scaleY"),
    ROTATION("rotation")
}
