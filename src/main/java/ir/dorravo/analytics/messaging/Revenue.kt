package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.Message

/**
 * A revenue event, named by its slug or by its name, with its amount and currency.
 */
@JsonClass(generateAdapter = true)
internal class Revenue(
    val slug: String? = null,
    val customName: String? = null,
    val revenue: Double,
    val currency: RevenueCurrency,
) : Message("revenue")
