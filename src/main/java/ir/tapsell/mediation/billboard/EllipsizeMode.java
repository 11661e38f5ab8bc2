/*
 * Names three text truncation modes, each with an int code and a matching TextUtils.TruncateAt.
 */
package ir.tapsell.mediation.billboard;

import android.text.TextUtils;

import kotlin.NoWhenBranchMatchedException;

public enum EllipsizeMode {
    START(1), END(2), MARQUEE(3);

    /**
     * The codes run from 1 for START to 3 for MARQUEE, in declaration order, and getValue returns
     * them.
     */
    private final int value;

    EllipsizeMode(int value) {
        this.value = value;
    }

    public final TextUtils.TruncateAt getTruncateAt() {
        switch (this) {
            case START:
                return TextUtils.TruncateAt.START;
            case END:
                return TextUtils.TruncateAt.END;
            case MARQUEE:
                return TextUtils.TruncateAt.MARQUEE;
        }

        // This throw is reached only by a constant that has no case in the switch above.
        throw new NoWhenBranchMatchedException();
    }

    public final int getValue() {
        return value;
    }
}
