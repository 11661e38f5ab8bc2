/*
 * Base class for one drawn element of a billboard ad, identified by its ad id and tag. The
 * lifecycle state and appearance state are properties whose setters log the change and fire the
 * loader's per-ad listener maps in ElementStateNotifier with the element's tag, so code elsewhere
 * tracks an element just by assigning these properties. The billboard component is looked up when
 * an element is constructed and provides those notifiers and the click handler. Subclasses build
 * and show the view. appear moves an active, disappeared element to APPEARED once the subclass
 * reports it is shown. onShowFailure either fails the whole ad or destroys only this element.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.element.OnClick
import logging.TapsellLogger as Logger
import app.runtime.ComponentRegistry2 as Registry
import java.util.Objects

abstract class AdElement(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val disappearTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val appearAnimations: List<Animation> = emptyList()
) {
    /**
     * Both paused values fire the same paused listeners, so listeners cannot tell ONSCREEN_PAUSED
     * from PAUSED. The initial ACTIVE is written straight to the backing field, so construction
     * fires nothing; this matters because the setter reads stateCallbacks, which is initialized
     * further down.
     */
    var state = ElementState.ACTIVE
        set(value) {
            field = value;
            when (value) {
                ElementState.ONSCREEN_PAUSED, ElementState.PAUSED -> {
                    Logger.instance.debug(
                        BILLBOARD_TAG,
                        DRAW_TAG,
                        "Element new state received.",
                        "ElementTag" to tag,
                        "State" to value.name
                    )
                    stateCallbacks.pausedListeners.forAd(adId).fire(tag)
                }
                ElementState.ACTIVE -> {
                    Logger.instance.debug(
                        BILLBOARD_TAG,
                        DRAW_TAG,
                        "Element new state received.",
                        "ElementTag" to tag,
                        "State" to value.name
                    )
                    stateCallbacks.activeListeners.forAd(adId).fire(tag)
                }
                ElementState.DESTROYED -> {
                    Logger.instance.debug(
                        BILLBOARD_TAG,
                        DRAW_TAG,
                        "Element new state received.",
                        "ElementTag" to tag,
                        "State" to value.name
                    )
                    stateCallbacks.destroyedListeners.forAd(adId).fire(tag)
                }
            }
        }

    /**
     * As with state, each assignment fires the matching listeners, including a repeat of
     * the current value.
     */
    var appearanceState = AppearanceState.DISAPPEARED
        set(value) {
            field = value;
            val elementStateNotifier = stateCallbacks;
            when (value) {
                AppearanceState.APPEARED -> {
                    Logger.instance.debug(
                        BILLBOARD_TAG,
                        DRAW_TAG,
                        "Element new appearance state received.",
                        "ElementTag" to tag,
                        "State" to value.name
                    )
                    elementStateNotifier.appearedListeners.forAd(
                        adId
                    ).fire(tag)
                }
                AppearanceState.DISAPPEARED -> {
                    Logger.instance.debug(
                        BILLBOARD_TAG,
                        DRAW_TAG,
                        "Element new appearance state received.",
                        "ElementTag" to tag,
                        "State" to value.name
                    )
                    elementStateNotifier.disappearedListeners.forAd(
                        adId
                    ).fire(tag)
                }
            }
        }
    /**
     * Resolved at construction, so an element can only be created once BillboardComponent is
     * registered; otherwise the constructor throws TapsellException.
     */
    val billboardComponent = Registry.instance.getComponent(
        BillboardComponent::class.java
    ) ?: throw TapsellException("Unable to get billboard component in element class");
    val stateCallbacks: ElementStateNotifier = billboardComponent.loader
    val adStateNotifier = billboardComponent.callbackProvider
    val clickNotifier: ElementClickHandler = billboardComponent.elementClickHandler
    val elementId = tag.checkSum

    var view: View? = null

    /**
     * Only an ACTIVE, DISAPPEARED element is shown. An ACTIVE element that is already APPEARED is
     * left alone with no log, and any other lifecycle state is logged as invalid.
     */
    fun appear(context: Context) {
        if (state == ElementState.ACTIVE) {
            if (appearanceState == AppearanceState.DISAPPEARED) {
                Logger.instance.debug(
                    BILLBOARD_TAG,
                    DRAW_TAG,
                    "Appearing element.",
                    "Tag" to tag,
                    "ViewExists" to (view != null)
                );
                // APPEARED is set only when the subclass invokes the callback, and that assignment
                // fires the appeared listeners before the view is made visible.
                appear(context) {
                    appearanceState = AppearanceState.APPEARED;
                    // The state becomes APPEARED even when the current orientation hides this
                    // element; the view is then left as appear set it.
                    if (appearanceState == AppearanceState.APPEARED && isVisibleForOrientation(context)) {
                        view?.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            logInvalidState("Appear");
        }
    }

    abstract fun release()

    abstract fun pause()

    abstract fun resume()

    abstract fun disappear()

    fun logInvalidState(specifier: String) {
        Logger.instance.warn(
            BILLBOARD_TAG,
            DRAW_TAG,
            "Invalid element state was found when $specifier method was invoked.",
            "AppearanceState" to appearanceState.name,
            "LifecycleState" to state.name,
            "Type" to type.name,
            "Tag" to tag
        );
    }

    /**
     * Until the subclass calls onAppeared the element stays DISAPPEARED, so another appear call in
     * the meantime starts showing it again.
     */
    abstract fun appear(context: Context, onAppeared: () -> Unit)
    abstract fun createView(context: Context): View?
    fun onShowFailure(cause: Throwable) {
        stateCallbacks.failedListeners.forAd(adId).fire(tag)
        if (mandatory) {
            Logger.instance.error(
                BILLBOARD_TAG,
                DRAW_TAG,
                "Mandatory element show failure was called. Ad will be dismissed.",
                cause,
                "Tag" to tag
            );
            // Example: a cause whose message is null gives "Mandatory element failed to be shown.
            // null", since Kotlin prints null in string templates.
            val message = "Mandatory element failed to be shown. ${cause.message}"
            Logger.instance.debug(BILLBOARD_TAG, MediationLogTags.SHOW_TAG, "Triggering ad show failure")
            adStateNotifier.failedListeners.fire(
                FailedAdInfo(
                    adId, message
                )
            )
        } else {
            Logger.instance.warn(
                BILLBOARD_TAG,
                DRAW_TAG,
                "Element show failure was invoked. The element will be destroyed."
            );
            // The disappeared listeners fire first, then release() runs before the DESTROYED
            // assignment fires the destroyed listeners. An element that is already destroyed only
            // logs, so release is not run a second time from here.
            appearanceState = AppearanceState.DISAPPEARED
            if (state != ElementState.DESTROYED) {
                release();
                state = ElementState.DESTROYED;
                view?.visibility = View.GONE;
                view = null;
            } else {
                logInvalidState("Destroy");
            }
        }
    }

    /**
     * Equality and hash both use only adId and tag, so two elements with the same pair count as
     * one in sets and maps even when their type or other fields differ.
     */
    override fun hashCode(): Int {
        return Objects.hash(adId, tag);
    }

    /**
     * Checks that the view is shown and at least partly lies inside the display area.
     */
    fun isVisibleOnScreen(context: Context): Boolean {
        view?.let { view ->
            if (view.isShown) {
                val locationOnScreen = intArrayOf(-1, -1)
                view.getLocationOnScreen(locationOnScreen)
                // Example: a view 200 px wide at x = -300 ends at -100, left of the screen, so the
                // result is false; at x = -150 it ends at 50 and passes this check.
                if (locationOnScreen[0] + view.width < 0) return false
                if (locationOnScreen[1] + view.height < 0) return false
                val point = Point()
                with(context.resources.displayMetrics) {
                    point.set(widthPixels, heightPixels)
                }
                // Compared against the display metrics size. On a 1080 x 1920 display a view at
                // (1000, 500) counts as visible, but one whose left edge is at x = 1080 does not.
                // A null or unshown view gives false.
                if (locationOnScreen[0] < point.x && locationOnScreen[1] < point.y) {
                    return true
                }
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other is AdElement) {
            if (other.adId != adId) return false;
            if (other.tag != tag) return false;
            return true;
        }
        return false;
    }

    /**
     * Only ORIENTATION_LANDSCAPE picks the landscape flag; portrait and every other orientation
     * value use the portrait flag.
     */
    fun isVisibleForOrientation(context: Context): Boolean {
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility.landscape
        } else {
            visibility.portrait
        }
    }

    /**
     * Clicks reach the handler only while ACTIVE; paused or destroyed elements drop them without a
     * log.
     */
    fun performClick(context: Context) {
        if (state == ElementState.ACTIVE) {
            clickNotifier.handleClick(context, adId, tag, onClick)
        }
    }

    abstract fun applyConstraints(activityContext: Context, constraintSet: ConstraintSet)

    /**
     * Sets the listener on the view that exists now. When view is null nothing is attached, so a
     * view created later needs another call. Each click is checked when it happens: it goes
     * through only while APPEARED and visible for the orientation at that moment, and the same
     * info log covers both refusals.
     */
    open fun attachClickListener(context: Context) {
        view?.setOnClickListener {
            if (appearanceState == AppearanceState.APPEARED && isVisibleForOrientation(context)) {
                performClick(context)
            } else {
                Logger.instance.info(
                    BILLBOARD_TAG,
                    DRAW_TAG,
                    "Element click was invoked while in `Disappeared` state.",
                    "Tag" to tag,
                    "AppearanceState" to appearanceState,
                    "Visibility" to visibility
                )
            }
        }
    }


    /**
     * appear and performClick act only in ACTIVE. onShowFailure treats DESTROYED as final and does
     * not release again.
     */
    enum class ElementState {
        ACTIVE, PAUSED, ONSCREEN_PAUSED, DESTROYED
    }

    enum class AppearanceState {
        APPEARED, DISAPPEARED
    }

    enum class ElementType {
        Webview, Image, Button, Video, Rectangle, Icon, DeviceBackButton, Progress
    }

}
