package app.adapter

/**
 * The step of an ad's life at which an adapter failed to find the ad: showing or destroying it.
 */
enum class AdStage {
    SHOW,
    DESTROY,
}
