/*
 * Lists product flavors, each paired with a lowercase string key.
 */
package app.vpn2

enum class ProductFlavor(val key: String) {
    Vpnly("vpnly"),
    Mars("mars"),
    Astro("astro"),
    Planet("planet"),
    Lite("lite"),
    NetProxy("net_proxy") ;
}
