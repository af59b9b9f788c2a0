// Stand-in for the app's string de-obfuscator (not available here): decodes nothing.
package f.f.a.a.a;

import java.nio.charset.StandardCharsets;

public class a {

    // Returns the text as it stands; the key is not applied.
    public String a(byte[] text, byte[] key) {
        return new String(text, StandardCharsets.UTF_8);
    }
}
