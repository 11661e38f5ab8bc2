/*
 * A null throwable runs the success action and a non-null one runs the failure handler. A handler
 * that is missing is skipped.
 */
package ir.tapsell.mediation.billboard

class CompletionHandler(
    private val onSuccess: ShowImageViewAction?,
    private val onFailure: ImageLoadErrorHandler?,
): OneArgAction<Throwable?> {
    override fun invoke(e: Throwable?) {
        if (e == null) onSuccess?.invoke()
        else onFailure?.invoke(e)
    }
}
