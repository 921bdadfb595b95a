/*
 * Server tiers keyed by string; fromKey maps a null or unmatched key to PUBLIC.
 */
package vpn.server

public enum class ServerType(public val key: String) {

  PREMIUM("premium"),
  PUBLIC("public"),
  LITE("lite");

  public companion object {
    public fun fromKey(key: String?): ServerType = entries.firstOrNull { it.key == key } ?: PUBLIC
  }
}
