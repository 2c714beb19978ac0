// Stand-in for the society portal's backend, which can't be had: one decoded form post
// (application/x-www-form-urlencoded, plus any query string) and the checks on its keys.
package portalstub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Form {
    /** Thrown by a call to answer {"error":true,"message":...}. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public Fail(String message) { super(message, null, false, false); }
    }

    private final Map<String, String> values = new LinkedHashMap<>();

    Form(String... encodedParts) {
        for (String part : encodedParts) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                values.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {   // a stray '%': keep the text as sent
            return s.replace('+', ' ');
        }
    }

    /** The value sent, or null when the key was not sent. */
    public String get(String key) { return values.get(key); }

    /** The value sent, or "" when the key was not sent. */
    public String opt(String key) { String v = values.get(key); return v == null ? "" : v; }

    /** True when the key was sent with a non-blank value. */
    public boolean has(String key) { String v = values.get(key); return v != null && !v.trim().isEmpty(); }

    /** The value, trimmed; a missing or blank key fails with "<key> is required". */
    public String req(String key) {
        if (!has(key)) throw new Fail(key + " is required");
        return values.get(key).trim();
    }

    public Map<String, String> all() { return values; }
}
