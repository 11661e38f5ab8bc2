/*
 * Turns ad elements into views inside a ConstraintLayout, sizes and anchors them for the current
 * screen orientation, and schedules when each appears and disappears. attachElements is the entry
 * point: it rebuilds the layout's children and gives each view its element id. It then calls
 * applyConstraints and drawElements in that order, so the constraints see the new views before any
 * trigger fires. applyConstraints builds one ConstraintSet for all elements and applies it once at
 * the end. drawElements hands appear and disappear callbacks to the trigger scheduler, which later
 * call the companion's bindElement and hideElement.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.SizeValidator
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import logging.TapsellLogger as SdkLogger

class ElementLayouter(
    val context: Context,
    val triggerResolver: TriggerDispatcher
) {
    companion object {
        /**
         * Makes the element appear using the layouter's context; it runs when the element's appear
         * trigger fires.
         */
        fun bindElement(element: AdElement, layouter: ElementLayouter) {
            element.appear(layouter.context)
        }

        /**
         * Follows the same disappear rule as the page resume: only an ACTIVE element that has
         * APPEARED is disappeared and set INVISIBLE, and a non-ACTIVE element only gets a state
         * log.
         */
        fun hideElement(element: AdElement) {
            if (element.state == AdElement.ElementState.ACTIVE) {
                if (element.appearanceState == AdElement.AppearanceState.APPEARED) {
                    element.disappear()
                    element.appearanceState = AdElement.AppearanceState.DISAPPEARED
                    element.view?.visibility = View.INVISIBLE
                }
            } else {
                element.logInvalidState("Disappear")
            }
        }
    }

    /**
     * Rebuilds constraints for every element in one ConstraintSet: size, optional ratio and
     * padding for the current orientation, then visibility, then anchors. Nothing changes on
     * screen until applyTo at the end.
     */
    fun applyConstraints(layout: ConstraintLayout, elements: List<AdElement>) {
        val constraintSet = ConstraintSet()
        // Starts from the layout's current constraints, so children not in elements keep theirs.
        constraintSet.clone(layout)
        for (element in elements) {
            // Clearing first means a repeated call replaces this element's constraints instead of
            // adding to the old ones.
            constraintSet.clear(element.elementId)
            val context = context
            val elementView = element.view
            if (elementView != null) {
                val sizes = element.size
                // Landscape uses the landscape size, and every other orientation uses the portrait
                // one.
                val currentSize = if (context.resources.configuration.orientation
                    == Configuration.ORIENTATION_LANDSCAPE
                ) sizes.landscape else sizes.portrait
                // With neither dimension given, both stretch to their constraints, and the null
                // branches below then do nothing.
                if (currentSize.width == null && currentSize.height == null) {
                    constraintSet.constrainWidth(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                    constraintSet.constrainHeight(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                }
                when (val height = currentSize.height) {
                    DimensionSize.MatchConstraint ->
                        constraintSet.constrainHeight(elementView.id, ConstraintSet.MATCH_CONSTRAINT)

                    is DimensionSize.Exact ->
                        constraintSet.constrainHeight(
                            elementView.id,
                            height.amount.dpToPx(context)
                        )

                    is DimensionSize.Percentage -> {
                        // Only fractions strictly between 0 and 1 are used: 0.4 sets 40% of the
                        // parent height, while 0, 1 or 1.5 are logged and fall back to
                        // MATCH_CONSTRAINT.
                        if (height.amount < 1f && height.amount > 0f)
                            constraintSet.constrainPercentHeight(elementView.id, height.amount)
                        else {
                            SdkLogger.warning(
                                BILLBOARD_TAG,
                                DRAW_TAG,
                                "Invalid value was provided for element size.",
                                "Value" to height.amount
                            )
                            constraintSet.constrainHeight(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                        }
                    }

                    DimensionSize.WrapContent ->
                        constraintSet.constrainHeight(elementView.id, ConstraintSet.WRAP_CONTENT)

                    else -> {}
                }
                when (val width = currentSize.width) {
                    DimensionSize.MatchConstraint ->
                        constraintSet.constrainWidth(elementView.id, ConstraintSet.MATCH_CONSTRAINT)

                    is DimensionSize.Exact ->
                        constraintSet.constrainWidth(
                            elementView.id,
                            width.amount.dpToPx(context)
                        )

                    is DimensionSize.Percentage -> {
                        // Follows the same rule as height: 0.25 sets a quarter of the parent
                        // width, and anything outside the open range 0 to 1 falls back to
                        // MATCH_CONSTRAINT.
                        if (width.amount < 1f && width.amount > 0f)
                            constraintSet.constrainPercentWidth(elementView.id, width.amount)
                        else {
                            SdkLogger.warning(
                                BILLBOARD_TAG,
                                DRAW_TAG,
                                "Invalid value was provided for element size.",
                                "Value" to width.amount
                            )
                            constraintSet.constrainWidth(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                        }
                    }

                    DimensionSize.WrapContent ->
                        constraintSet.constrainWidth(elementView.id, ConstraintSet.WRAP_CONTENT)

                    else -> {}
                }
                // A ratio that SizeValidator rejects is only logged, and the element keeps its
                // width and height settings.
                currentSize.dimensionRatio?.let {
                    if (SizeValidator.isValidRatio(it)) {
                        constraintSet.setDimensionRatio(elementView.id, it)
                    } else {
                        SdkLogger.warning(
                            BILLBOARD_TAG,
                            DRAW_TAG,
                            "Invalid dimension ratio was provided for element size.",
                            "Value" to it
                        )
                    }
                }
                // Padding goes straight onto the view, not into the ConstraintSet.
                currentSize.padding?.let {
                    elementView.setPadding(
                        it.left, it.top, it.right, it.bottom
                    )
                }
            }
            // Runs for every element, including one whose view is null, so the element can add its
            // own constraints before visibility and anchors are set.
            element.applyConstraints(context, constraintSet)
            // Elements not yet APPEARED, or hidden for this orientation, are set INVISIBLE rather
            // than GONE, so they keep their place and anchors that point at them still resolve.
            if (element.appearanceState == AdElement.AppearanceState.APPEARED && element.isVisibleForOrientation(context)) {
                constraintSet.setVisibility(element.elementId, View.VISIBLE)
            } else {
                constraintSet.setVisibility(element.elementId, View.INVISIBLE)
            }
            val id = element.elementId
            val elementPositions = element.position
            // Position anchors are chosen by orientation the same way as the size.
            val position =
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    elementPositions.landscape
                else
                    elementPositions.portrait
            val left = position.left
            val right = position.right
            // Without horizontal anchors the element is centered horizontally in the parent
            if (left == null && right == null) {
                constraintSet.connect(
                    id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                constraintSet.connect(
                    id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT
                )
            }
            // The tag "PAGE" anchors to the parent. Any other tag becomes a view id through
            // checkSum and must match the target element's id.
            if (left != null) {
                // The target side comes from elementSide.ref and the margin is converted from dp
                // to pixels; with only left set, the element is pinned on that edge and not
                // centred.
                constraintSet.connect(
                    id, ConstraintSet.LEFT,
                    if (left.elementTag == "PAGE")
                        ConstraintSet.PARENT_ID else left.elementTag.checkSum,
                    left.elementSide.ref,
                    left.margin.dpToPx(context)
                )
            }
            if (right != null) {
                constraintSet.connect(
                    id, ConstraintSet.RIGHT,
                    if (right.elementTag == "PAGE")
                        ConstraintSet.PARENT_ID else right.elementTag.checkSum,
                    right.elementSide.ref,
                    right.margin.dpToPx(context)
                )
            }
            val top = position.top
            val bottom = position.bottom
            // Without vertical anchors the element is centered vertically in the parent
            if (top == null && bottom == null) {
                constraintSet.connect(
                    id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }
            // Vertical anchors follow the same rules as the horizontal ones; giving only top or
            // only bottom pins that edge alone.
            if (top != null) {
                constraintSet.connect(
                    id, ConstraintSet.TOP,
                    if (top.elementTag == "PAGE")
                        ConstraintSet.PARENT_ID else top.elementTag.checkSum,
                    top.elementSide.ref,
                    top.margin.dpToPx(context)
                )
            }
            if (bottom != null) {
                constraintSet.connect(
                    id, ConstraintSet.BOTTOM,
                    if (bottom.elementTag == "PAGE")
                        ConstraintSet.PARENT_ID else bottom.elementTag.checkSum,
                    bottom.elementSide.ref,
                    bottom.margin.dpToPx(context)
                )
            }
        }
        constraintSet.applyTo(layout)
    }

    /**
     * For each element, schedules an appear trigger that calls bindElement and, if disappearTime
     * is set, a disappear trigger that calls hideElement; both use the element's tag as the
     * source.
     */
    fun drawElements(elements: List<AdElement>) {
        for (element in elements) {
            SdkLogger.debug(
                BILLBOARD_TAG,
                DRAW_TAG,
                "Drawing element.",
                "Type" to element.type,
                "Tag" to element.tag,
            )
            triggerResolver.schedule(
                element.appearTime,
                element.adId,
                TriggerDispatcher.TriggerSource.ElementSource(element.tag),
            ) {
                bindElement(element, this)
            }
            // Without disappearTime, no disappear trigger is scheduled here.
            element.disappearTime?.let { time ->
                triggerResolver.schedule(
                    time,
                    element.adId,
                    TriggerDispatcher.TriggerSource.ElementSource(element.tag)
                ) {
                    hideElement(element)
                }
            }
        }
    }

    /**
     * A null layout makes the call a no-op. Otherwise old children are removed, new views are
     * added, then constraints are applied and triggers scheduled.
     */
    fun attachElements(layout: ConstraintLayout?, elements: List<AdElement>) {
        layout ?: return
        // Removing all children first lets a repeated call rebuild the views rather than duplicate
        // them.
        layout.removeAllViews()
        for (element in elements) {
            val context = context
            // createView may return null; such an element gets no view added but still gets the
            // click listener call and constraints by its elementId.
            val elementView = element.createView(context).apply {
                // The view id must equal elementId because applyConstraints addresses views, and
                // other elements' anchors, by that id.
                this?.id = element.elementId
            }
            element.view = elementView
            element.attachClickListener(context)
            // MATCH_CONSTRAINT is only the initial size; applyConstraints sets the real one.
            elementView?.let { view ->
                layout.addView(
                    view,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                )
            }
        }
        // Constraints are applied only after all views are added, so anchors between elements can
        // find their targets.
        applyConstraints(layout, elements)
        drawElements(elements)
    }
}
