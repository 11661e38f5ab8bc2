/*
 * Packs two ints into one long, with the high half on top, and reads each half back.
 */
package ir.tapsell.mediation.billboard;

public abstract class PackedInts {
    public static final long NULL_PACKED =
            pack(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public static final int getLow(long packedInts) {
        return (int) (packedInts & 0xFFFFFFFFL);
    }

    public static long pack(int high, int low) {
        // The mask stops a negative low from sign-extending: pack(1, -1) gives 0x00000001FFFFFFFF.
        return (((long) high) << 32) | (low & 0xFFFFFFFFL);
    }

    public static final int getHigh(long packedInts) {
        return (int) (packedInts >> 32);
    }
}
