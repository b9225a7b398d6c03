package ir.tapsell.mediation.billboard.internal

/**
 * Key that identifies an element by its tag string; two keys with the same
 * tag are equal.
 */
class ElementTag(val tag: String) : ElementKey {
    /**
     * Equality and hashCode both use only tag, so separate instances with the same tag act as one
     * map key.
     */
    override fun equals(other: Any?): Boolean =
        other is ElementTag && tag == other.tag

    override fun hashCode(): Int = tag.hashCode()

    override fun toString(): String = "Element(tag=$tag)"
}
