package text.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

public class TextIndent(
  public val firstLine: TextUnit = 0.sp,
  public val restLine: TextUnit = 0.sp
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextIndent) return false
    // Units are compared with TextUnit.equals and hashed with TextUnit.hashCode. Keep both
    // in step so that equal indents give equal hashes.
    if (firstLine != other.firstLine) {
      return false
    }
    if (restLine != other.restLine) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = firstLine.hashCode()
    result = 31 * result + restLine.hashCode()
    return result
  }

  override fun toString(): String {
    return "TextIndent(firstLine=$firstLine, restLine=${
      restLine.toString(
      )
    })"
  }

  public companion object {
    /**
     * Both indents are 0.sp. getDefault always returns this one shared instance.
     */
    private val defaultIndent = TextIndent()

    public fun getDefault(): TextIndent {
      return defaultIndent
    }
  }
}
