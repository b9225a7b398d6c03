package ir.dorravo.attribution.callbacks

/** Callback that accepts a string and ignores it. */
object StringNullCheck : (String) -> Unit {
    /**
     * Discards the value, so any string passed in is accepted.
     */
    override fun invoke(value: String) = Unit
}
