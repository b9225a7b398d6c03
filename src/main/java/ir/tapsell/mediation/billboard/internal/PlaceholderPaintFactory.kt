package ir.tapsell.mediation.billboard.internal

import android.graphics.Paint

/**
 * Creates a new anti-aliased, half-transparent dark grey [Paint].
 */
internal object PlaceholderPaintFactory : () -> Paint {
    /**
     * Returns a fresh Paint on every call, so callers can change it freely.
     */
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF444444.toInt()
        // Setting alpha after color replaces the color's full alpha, giving 128/255, about 50%
        // opacity.
        alpha = 128
    }
}
