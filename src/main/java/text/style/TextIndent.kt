package text.style

import units.TextDefaults
import units.unitOf

public class TextIndent(
  public val firstLine: Long = unitOf(0),
  public val restLine: Long = unitOf(0)
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextIndent) return false
    // Units are compared with TextDefaults.areEqual and hashed with TextDefaults.hash. Keep both
    // in step so that equal indents give equal hashes.
    if (!TextDefaults.areEqual(firstLine, other.firstLine)) {
      return false
    }
    if (!TextDefaults.areEqual(restLine, other.restLine)) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = TextDefaults.hash(firstLine)
    result = 31 * result + TextDefaults.hash(restLine)
    return result
  }

  override fun toString(): String {
    return "TextIndent(firstLine=${TextDefaults.asString(firstLine)}, restLine=${
      TextDefaults.asString(
          restLine,
      )
    })"
  }

  public companion object {
    /**
     * Both indents are unitOf(0). getDefault always returns this one shared instance.
     */
    private val defaultIndent = TextIndent()

    public fun getDefault(): TextIndent {
      return defaultIndent
    }
  }
}
