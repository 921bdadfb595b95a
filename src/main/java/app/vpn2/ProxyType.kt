/*
 * Proxy kinds, each keyed by a short prefix string.
 */
package app.vpn2

enum class ProxyType(val key : String) {
    ShadowSocks("ss"),
    Trojan("trojan"),
    Vless("vless"),
    Vmess("vmess"),
    Unknown("")
    ;

    companion object {
        /**
         * Matches prefix exactly and case-sensitively against the four named keys; anything else,
         * for example "VLESS", yields Unknown.
         */
        fun fromPrefix(prefix: String): ProxyType {
            return when (prefix) {
                ShadowSocks.key -> ShadowSocks
                Trojan.key -> Trojan
                Vless.key -> Vless
                Vmess.key -> Vmess
                else -> Unknown
            }
        }
    }
}
