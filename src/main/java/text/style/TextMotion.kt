/*
 * Describes text motion as a linearity code plus an animated flag, with equality and hashing over
 * both. Only the companion can create instances.
 */
package text.style

public class TextMotion private constructor(public val linearity: Int, public val animated: Boolean) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextMotion) return false
    // Linearity is a plain Int, so any two equal codes match.
    if (!Linearity.isSameLinearity(linearity, other.linearity)) {
      return false
    }
    if (animated != other.animated) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return Linearity.hashLinearity(linearity) * 31 + animated.hashCode()
  }

  /**
   * when matches by equality, not identity, so any instance equal to Static or Animated prints
   * that name and any other prints Invalid.
   */
  override fun toString(): String =
      when (this) {
        Static -> "TextMotion.Static"
        Animated -> "TextMotion.Animated"
        else -> "Invalid"
      }

  public companion object {

    private val Static = TextMotion(
      linearity = Linearity.fontHinting,
      animated = false,
    )

    public fun getStatic(): TextMotion = Static

    /**
     * Animated is private and has no getter, so outside code can reach only Static.
     */
    private val Animated = TextMotion(
      linearity = Linearity.linear,
      animated = true,
    )
  }

  public object Linearity {
    val linear = fromInt(1)
    val fontHinting = fromInt(2)
    val none = fromInt(3)

    /**
     * fromInt returns its input, so the codes are 1, 2 and 3.
     */
    private fun fromInt(value: Int) = value

    fun isSameLinearity(value1: Int, value2: Int) = value1 == value2

    fun hashLinearity(value: Int) = value.hashCode()
  }
}
