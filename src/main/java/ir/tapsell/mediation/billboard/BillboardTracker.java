package ir.tapsell.mediation.billboard;

/**
 * Reports events and errors separately, each with a category and a message.
 */
public interface BillboardTracker {
    void logEvent(String category, String message);

    void logError(String category, String message);
}
