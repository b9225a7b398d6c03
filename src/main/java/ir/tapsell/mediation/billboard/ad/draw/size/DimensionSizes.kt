package ir.tapsell.mediation.billboard.ad.draw.size

/**
 * The dimension takes the size of its content.
 */
object WrapContentSize : DimensionSize

/**
 * The dimension is given by the element's constraints.
 */
object MatchConstraintSize : DimensionSize
