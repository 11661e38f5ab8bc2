package app.runtime

/**
 * The platform the host app builds with; its name is sent as the platform header.
 */
enum class Environment { Unknown, Invalid, Unity }
