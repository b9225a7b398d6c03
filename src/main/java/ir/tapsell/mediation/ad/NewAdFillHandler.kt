/*
 * Callback for filled ads: logs the request id, type and network, then stores the info in the
 * cache's fillInfos under its requestId.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class NewAdFillHandler(
  private val cache: AdFillCache
): (AdFillInfo) -> Unit {
  override fun invoke(info: AdFillInfo) {
    Tlog.info(
        LogTag.T_MEDIATOR, "New ad was provided",
        "Id" to info.requestId,
        "Type" to info.type,
        "AdNetwork" to info.adNetwork
    )
    cache.fillInfos[info.requestId] = info
  }
}
