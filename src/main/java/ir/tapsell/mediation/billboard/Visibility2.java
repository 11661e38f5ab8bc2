package ir.tapsell.mediation.billboard;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

/**
 * Provides an alias to {@link View#getVisibility()}.
 */
public enum Visibility2 {
    /**
     * Same as {@link View#GONE}.
     */
    GONE,

    /**
     * Same as {@link View#INVISIBLE}.
     */
    INVISIBLE,

    /**
     * Same as {@link View#VISIBLE}.
     */
    VISIBLE;

    /**
     * Companion instance, created when the enum class loads.
     */
    public static final VisibilityCompanion Companion =
            new VisibilityCompanion();

    /**
     * Returns the int form that View.setVisibility accepts. Constant order has no effect on the
     * mapping.
     */
    public final int toViewVisibility() {
        switch (this) {
            case GONE:
                return View.GONE;
            case INVISIBLE:
                return View.INVISIBLE;
            case VISIBLE:
                return View.VISIBLE;
        }

        // Reachable only if a constant is added without a case above.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Declares no members.
     */
    public static final class VisibilityCompanion {
    }
}
