package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import e8.d0_2
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class ReportListAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> JsonAdapter<List<Report>> {

    /**
     * Asks TapsellMoshi for a List-of-Report adapter on each invocation, not at construction.
     */
    override fun invoke(): JsonAdapter<List<Report>> {
        return moshi.adapter(d0_2.O(
            List::class.java,
            Report::class.java
        ))
    }

}
