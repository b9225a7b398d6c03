package ir.tapsell.mediation.ad.views.ntv

/**
 * The native ad views that are shown.
 */
class NativeViewCache
