package ir.tapsell.mediation.billboard.ad.draw.shape

/**
 * A circle, or an oval when the element is not square.
 */
object CircleShape : Shape
