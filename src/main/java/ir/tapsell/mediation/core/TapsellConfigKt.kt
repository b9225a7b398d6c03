/*
 * Typed accessors over CoreConfig. Each one reads a single key through getString, getBoolean or
 * getTime and passes a fixed default alongside it.
 */
@file:JvmName("TapsellConfigKt")

package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.AppStatus
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

internal val CoreConfig.configId: String
  get() = getString("id", "68441e2311108355f40d6b57_685ed98f94b874566969c098")

internal val CoreConfig.configUpdateEnabled: Boolean
  get() = getBoolean("configUpdateEnabled", false)

internal val CoreConfig.configUpdateInterval: Time
  get() = getTime("configUpdateInterval", days(1))

/**
 * The default comes from the tapsell.mediation.apiBaseUrl system property, which itself falls back
 * to a built-in URL. A stored config value is read ahead of both.
 */
internal val CoreConfig.apiBaseUrl: String
  get() = getString("apiBaseUrl", System.getProperty("tapsell.mediation.apiBaseUrl", "https://sdk.mediation.example/"))

internal val CoreConfig.appStatus: AppStatus
  get() {
    val appStatusString = getString("appStatus", "ACTIVE")
    // The parsed status is asserted non-null with !!. With no stored key, the string ACTIVE is
    // parsed.
    return AppStatus.fromString(appStatusString)!!
  }

internal val CoreConfig.appsQueryEnabled: Boolean
  get() = getBoolean("appsQueryEnabled", true)

internal val CoreConfig.userIdUpdateEnabled: Boolean
  get() = getBoolean("userIdUpdateEnabled", true)

internal val CoreConfig.userIdUpdateInterval: Time
  get() = getTime("userIdUpdateInterval", days(1))

internal val CoreConfig.logcatLogDataEnabled: Boolean
  get() = getBoolean("logcatLogDataEnabled", false)

internal val CoreConfig.logcatLogLevel: LogLevel
  get() {
    val logLevelString = getString("logcatLogLevel", "")
    // An empty or missing logcatLogLevel yields INFO. Any other string is looked up by name
    // through LogLevel.valueOf.
    return if (logLevelString.isNotEmpty()) {
      LogLevel.valueOf(logLevelString) ?: LogLevel.INFO
    } else {
      LogLevel.INFO
    }
  }
