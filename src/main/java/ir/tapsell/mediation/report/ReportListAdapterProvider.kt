/*
 * Builds a Moshi JsonAdapter for List<Report>. The parameterized type is needed because
 * List::class alone would lose the element type to erasure.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class ReportListAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> JsonAdapter<List<Report>> {

    override fun invoke(): JsonAdapter<List<Report>> {
        return moshi.adapter(Types.newParameterizedType(
            List::class.java,
            Report::class.java
        ))
    }

}
