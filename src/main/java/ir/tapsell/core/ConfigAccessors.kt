/*
 * Typed getters over SdkConfig keys, each pairing a key with the default that is returned when the
 * key is missing.
 */
package ir.tapsell.core

import logging.LogLevel
import app.runtime.AppStatus
import app.runtime.SdkConfig
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.units

fun SdkConfig.getApiBaseUrl(): String =
    getString("apiBaseUrl", "https://sdk.adnexa.example/")

/**
 * The stored status string is converted through AppStatus.fromValue, and ACTIVE is used when the
 * key is unset.
 */
fun SdkConfig.getAppStatus(): AppStatus =
    AppStatus.fromValue(getString("appStatus", "ACTIVE"))

fun SdkConfig.isAppsQueryEnabled(): Boolean =
    getBoolean("appsQueryEnabled", true)

fun SdkConfig.getId(): String =
    getString("id", "YOUR_APP_ID")

fun SdkConfig.isConfigUpdateEnabled(): Boolean =
    getBoolean("configUpdateEnabled", false)

fun SdkConfig.getConfigUpdateInterval(): Time =
    getDuration("configUpdateInterval", units(1))

fun SdkConfig.isLogcatLogDataEnabled(): Boolean =
    getBoolean("logcatLogDataEnabled", false)

fun SdkConfig.getLogcatLogLevel(): LogLevel {
    // An empty or missing value falls back to INFO. Any other value must exactly match a LogLevel
    // constant name, because enumValueOf throws IllegalArgumentException otherwise.
    val levelName = getString("logcatLogLevel", "")
    return if (!levelName.isNullOrEmpty()) {
        enumValueOf<LogLevel>(levelName)
    } else {
        LogLevel.INFO
    }
}

/**
 * True: updating user-id is enabled
 */
fun SdkConfig.isUserIdUpdateEnabled(): Boolean =
    getBoolean("userIdUpdateEnabled", true)

fun SdkConfig.getUserIdUpdateInterval(): Time =
    getDuration("userIdUpdateInterval", units(1))
