/*
 * Builds property animations for one view from a list of Animation descriptions and plays them all
 * at once. Each description becomes zero, one or two ObjectAnimator objects aimed at the same
 * view, and applyConfig copies its duration, repeat settings and easing onto each one.
 * animateViews collects them into a single AnimatorSet started with playTogether, or logs a
 * message when nothing could be built. Scale and rotation also move the view's pivot while the
 * list is being built, before anything starts.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import logging.TapsellLogger as Logger

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import ir.tapsell.mediation.billboard.AnimatedProperty
import ir.tapsell.mediation.billboard.AnimationInterpolator
import ir.tapsell.mediation.billboard.BillboardTags
import ir.tapsell.mediation.billboard.RepeatMode

/**
 * Maps an AnimationConfig onto Android animator settings; the when blocks have no else branch, so
 * each new RepeatMode or AnimationInterpolator value must get a case here.
 */
private fun ObjectAnimator.applyConfig(config: AnimationConfig) {
    duration = config.duration.toMillis()
    // INFINITE ignores config.repeatCount; for the other modes repeatCount counts extra runs, so
    // REVERSE with a count of 1 plays forward and then back once.
    repeatCount = if (config.repeatMode == RepeatMode.INFINITE) ValueAnimator.INFINITE else config.repeatCount
    // INFINITE has no matching Android mode, so it loops with RESTART, jumping back to the first
    // value each cycle.
    repeatMode = when (config.repeatMode) {
        RepeatMode.RESTART -> ValueAnimator.RESTART
        RepeatMode.REVERSE -> ValueAnimator.REVERSE
        RepeatMode.INFINITE -> ValueAnimator.RESTART
    }
    interpolator = when (config.interpolator) {
        AnimationInterpolator.LINEAR -> LinearInterpolator()
        AnimationInterpolator.ACCELERATE -> AccelerateInterpolator()
        AnimationInterpolator.DECELERATE -> DecelerateInterpolator()
        AnimationInterpolator.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        AnimationInterpolator.BOUNCE -> BounceInterpolator()
        AnimationInterpolator.OVERSHOOT -> OvershootInterpolator()
        AnimationInterpolator.ANTICIPATE -> AnticipateInterpolator()
        AnimationInterpolator.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
        // The argument 1f makes the curve one full cycle over the duration.
        AnimationInterpolator.CYCLE -> CycleInterpolator(1f)
    }
}

/**
 * Every animator targets animationParent; the values in each description are keyframes, so a Fade
 * with values [0, 1] goes from transparent to opaque.
 */
fun animateViews(animationParent: View, animations: List<Animation>) {
    // flatMap joins the zero to two animators from each description into one flat list.
    val animators = animations.flatMap { animation ->
        when (animation) {
            is Animation.Fade -> {
                // An empty value list turns into null through takeIf, and listOfNotNull drops it,
                // so that axis or property is simply not animated.
                listOfNotNull(
                    animation.values
                        .takeIf { it.isNotEmpty() }
                        ?.toFloatArray()
                        ?.let {
                            ObjectAnimator.ofFloat(
                                animationParent,
                                AnimatedProperty.ALPHA.value,
                                *it
                            ).apply { applyConfig(animation.config) }
                        }
                )
            }
            is Animation.Translation -> {
                listOfNotNull(
                    animation.valuesOfX
                        .takeIf { it.isNotEmpty() }
                        ?.toFloatArray()
                        ?.let {
                            ObjectAnimator.ofFloat(
                                animationParent,
                                AnimatedProperty.TRANSLATION_X.value,
                                *it
                            ).apply { applyConfig(animation.config) }
                        },
                    animation.valuesOfY
                        .takeIf { it.isNotEmpty() }
                        ?.toFloatArray()
                        ?.let {
                            ObjectAnimator.ofFloat(
                                animationParent,
                                AnimatedProperty.TRANSLATION_Y.value,
                                *it
                            ).apply { applyConfig(animation.config) }
                        }
                )
            }
            is Animation.Scale -> {
                // The pivot is a fraction of the view's current size: width 200 and pivotX 0.5
                // give 100 px. A view not laid out yet has size 0, so the pivot becomes 0. Scale
                // and Rotation both write the same pivot, so the one later in the list sets it for
                // both.
                animationParent.pivotX = animationParent.width * animation.pivotX
                animationParent.pivotY = animationParent.height * animation.pivotY
                listOfNotNull(
                    animation.valuesOfX
                        .takeIf { it.isNotEmpty() }
                        ?.toFloatArray()
                        ?.let {
                            ObjectAnimator.ofFloat(
                                animationParent,
                                AnimatedProperty.SCALE_X.value,
                                *it
                            ).apply { applyConfig(animation.config) }
                        },
                    animation.valuesOfY
                        .takeIf { it.isNotEmpty() }
                        ?.toFloatArray()
                        ?.let {
                            ObjectAnimator.ofFloat(
                                animationParent,
                                AnimatedProperty.SCALE_Y.value,
                                *it
                            ).apply { applyConfig(animation.config) }
                        }
                )
            }
            is Animation.Rotation -> {
                animationParent.pivotX = animationParent.width * animation.pivotX
                animationParent.pivotY = animationParent.height * animation.pivotY
                listOfNotNull(
                    animation.values
                        .takeIf { it.isNotEmpty() }
                        ?.toFloatArray()
                        ?.let {
                            ObjectAnimator.ofFloat(
                                animationParent,
                                AnimatedProperty.ROTATION.value,
                                *it
                            ).apply { applyConfig(animation.config) }
                        }
                )
            }
            else -> emptyList()
        }
    }

    // All animators run in parallel; their durations may differ, so some can end before others.
    if (animators.isNotEmpty()) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(*animators.toTypedArray())
        animatorSet.start()
    } else {
        // Reached when the list is empty or every description had empty values.
        Logger.instance.log(
            BillboardTags.BILLBOARD_TAG,
            BillboardTags.ANIMATOR_TAG,
            "No valid animators found for the given animations."
        )
    }
}
