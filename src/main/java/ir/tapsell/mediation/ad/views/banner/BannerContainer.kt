package ir.tapsell.mediation.ad.views.banner

import android.content.Context
import android.widget.FrameLayout

/**
 * Holds the banner view that an ad network puts in it.
 */
class BannerContainer(context: Context) : FrameLayout(context)
