// Stand-in for ics-openvpn's ConfigParser: reads the directives of an .ovpn text (inline <tag>
// blocks are skipped whole) and converts the remote and proto into a VpnProfile.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String reason) {
            super(reason);
        }
    }

    private final Map<String, String[]> options = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String inlineTag = null;
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            line = line.trim();
            if (inlineTag != null) {
                if (line.equals("</" + inlineTag + ">")) inlineTag = null;
            } else if (line.startsWith("<") && line.endsWith(">")) {
                inlineTag = line.substring(1, line.length() - 1);
            } else if (!line.isEmpty() && !line.startsWith("#") && !line.startsWith(";")) {
                String[] words = line.split("\\s+");
                // A repeated directive keeps only its last line, so only the last remote counts;
                // ics-openvpn keeps every occurrence and turns each remote into a connection.
                options.put(words[0], words);
            }
        }
        if (inlineTag != null) throw new ConfigParseError("Missing </" + inlineTag + ">");
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        VpnProfile profile = new VpnProfile("converted Profile");
        String[] remote = options.get("remote");
        if (remote != null && remote.length > 1) profile.serverName = remote[1];
        if (remote != null && remote.length > 2) profile.serverPort = remote[2];
        String[] proto = options.get("proto");
        if (proto != null && proto.length > 1) profile.useUdp = proto[1].startsWith("udp");
        return profile;
    }
}
