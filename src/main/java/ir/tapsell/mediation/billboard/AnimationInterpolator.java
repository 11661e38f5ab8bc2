/*
 * Lists the interpolator kinds that an animation can be set to use.
 */
package ir.tapsell.mediation.billboard;

public enum AnimationInterpolator {
    LINEAR,
    ACCELERATE,
    DECELERATE,
    ACCELERATE_DECELERATE,
    ANTICIPATE,
    ANTICIPATE_OVERSHOOT,
    BOUNCE,
    CYCLE,
    OVERSHOOT
}
