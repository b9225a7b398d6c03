/*
 * A BaseConfig bound to the stored map named sdk-config, adding nothing else.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.moshi.TapsellMoshi

class CoreConfig(moshi: TapsellMoshi, storage: TapsellStorage) : BaseConfig("sdk-config", storage, moshi) {
}
