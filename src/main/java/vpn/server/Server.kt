/*
 * Holds one server's listing data as an immutable value with hand-written equals, hashCode and
 * toString over all nine properties. equals and hashCode read the same fields, so equal servers
 * hash alike and work as set or map keys.
 */
package vpn.server

public class Server(
    val id: Int,
    val countryCode: String,
    val name: String,
    val load: Double,
    val type: ServerType,
    val isIke2SwitchAvailable: Boolean,
    val isNearest: Boolean,
    val isFavourite: Boolean,
    val category: ServerCategory,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is Server) {
      return false
    }
    if (id != other.id) {
      return false
    }
    if (countryCode != other.countryCode) {
      return false
    }
    if (name != other.name) {
      return false
    }
    // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
    // with Double.hashCode below.
    if (load.compareTo(other.load) != 0) {
      return false
    }
    if (type != other.type) {
      return false
    }
    if (isIke2SwitchAvailable != other.isIke2SwitchAvailable) {
      return false
    }
    if (isNearest != other.isNearest) {
      return false
    }
    if (isFavourite != other.isFavourite) {
      return false
    }
    if (category != other.category) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Each step multiplies by 31 and adds the next field's hash; for id 1 and a countryCode hash
    // of 5 the result is 31*1+5 = 36 before name is added.
    var result = id.hashCode()
    result = 31 * result + countryCode.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + load.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + isIke2SwitchAvailable.hashCode()
    result = 31 * result + isNearest.hashCode()
    result = 31 * result + isFavourite.hashCode()
    result = 31 * result + category.hashCode()
    return result
  }

  override fun toString(): String {
    return "Server(id=$id, countryCode=$countryCode, name=$name, load=$load, type=$type, isIke2SwitchAvailable=$isIke2SwitchAvailable, isNearest=$isNearest, isFavourite=$isFavourite, category=$category)"
  }
}
