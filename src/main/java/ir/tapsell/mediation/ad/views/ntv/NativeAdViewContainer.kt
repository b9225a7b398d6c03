package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.widget.FrameLayout

/**
 * Holds the views of a native ad.
 */
class NativeAdViewContainer(context: Context) : FrameLayout(context)
