/*
 * Holds an immutable record of three strings, each set once in the constructor. Any of them may be
 * null, because AppVersionMapper builds it from nullable release fields.
 */
package entity;

/**
 * name: the version the user was last offered; version and url: the latest release and its link.
 */
public final class AppVersionInfo {
    private final String name;
    private final String version;
    private final String url;

    public AppVersionInfo(String name, String version, String url) {
        this.name = name;
        this.version = version;
        this.url = url;
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getUrl() { return url; }
}
