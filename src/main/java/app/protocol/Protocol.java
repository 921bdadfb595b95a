/*
 * Lists six connection protocols, each with a lowercase key returned by getServerKey; getEntries
 * exposes the constants as a Kotlin EnumEntries built once from values().
 */
package app.protocol;

enum Protocol {
    X_RAY("xray"),
    IKE_2("ike2"),
    TCP("tcp"),
    UDP("udp"),
    TCP_XOR("tcp_xor"),
    UDP_XOR("udp_xor");

    private static final kotlin.enums.EnumEntries<Protocol> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String key;

    Protocol(String key) {
        this.key = key;
    }

    public static kotlin.enums.EnumEntries<Protocol> getEntries() {
        return entries;
    }

    public final String getServerKey() {
        return this.key;
    }
}
