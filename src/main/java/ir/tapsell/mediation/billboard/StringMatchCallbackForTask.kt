/*
 * A key listener that invokes the RescheduleTimingAction only when the received key equals
 * expectedKey.
 */
package ir.tapsell.mediation.billboard

internal class StringMatchCallbackForTask(
    private val expectedKey: String, private val callback: RescheduleTimingAction
): (String) -> Unit {
    override fun invoke(key: String) {
        if (key == expectedKey) callback.invoke()
    }
}
