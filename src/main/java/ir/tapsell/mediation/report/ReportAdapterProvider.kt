/*
 * Returns, on each call, a Moshi JsonAdapter for Report obtained from the given TapsellMoshi.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class ReportAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> JsonAdapter<Report> {

    override fun invoke(): JsonAdapter<Report> {
        return moshi.adapter(Report::class.java)
    }

}
