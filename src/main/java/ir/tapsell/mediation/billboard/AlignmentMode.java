/*
 * Maps three alignment choices onto Android Gravity constants for placing views.
 */
package ir.tapsell.mediation.billboard;

import android.annotation.SuppressLint;
import android.view.Gravity;

import kotlin.NoWhenBranchMatchedException;

public enum AlignmentMode {
    CENTER, LEFT, RIGHT;

    /**
     * LEFT and RIGHT are absolute gravities, so they stay put in right-to-left layouts.
     */
    @SuppressLint("RtlHardcoded")
    public final int getToGravity() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER;
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
        }

        throw new NoWhenBranchMatchedException();
    }
}
