package ir.tapsell.mediation.billboard

class RemoveViewsAction(val container: AdViewConfig): ZeroArgAction {

    override fun invoke() {
        // Every child of the container is removed each time this runs.
        container.removeAllViews()
    }
}
