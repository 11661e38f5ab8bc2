package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator

/**
 * Keeps a drawable's endless [animators] running only while it is [visible]: a hidden drawable
 * cancels them, and one shown again starts those not running.
 */
internal fun runWhileVisible(visible: Boolean, vararg animators: ValueAnimator) {
    animators.forEach { if (!visible) it.cancel() else if (!it.isStarted) it.start() }
}
