// Stand-in for the URL percent-encoder (OkHttp).
package g;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class s {
    public static final char[] a = "0123456789ABCDEF".toCharArray();

    /**
     * Percent-encodes the characters of encodeSet, '%', control characters and non-ASCII ones
     * (bytes in charset, UTF-8 when null). With alreadyEncoded, existing %XX escapes are kept; with
     * plusIsSpace, '+' is encoded (kept when alreadyEncoded). strict and asciiOnly are not used.
     */
    public static String a(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
                           boolean plusIsSpace, boolean asciiOnly, Charset charset) {
        Charset cs = charset != null ? charset : StandardCharsets.UTF_8;
        StringBuilder out = new StringBuilder();
        int n = 0;
        while (n < input.length()) {
            int cp = input.codePointAt(n);
            int len = Character.charCount(cp);
            if (cp == '%' && alreadyEncoded && n + 2 < input.length()
                    && b(input.charAt(n + 1)) && b(input.charAt(n + 2))) {
                out.append(input, n, n + 3);
                len = 3;
            } else if (cp == '+' && plusIsSpace) {
                out.append(alreadyEncoded ? "+" : "%2B");
            } else if (cp < 0x20 || cp >= 0x7f || cp == '%' || encodeSet.indexOf(cp) != -1) {
                for (byte by : new String(Character.toChars(cp)).getBytes(cs)) {
                    out.append('%').append(a[(by >> 4) & 0xf]).append(a[by & 0xf]);
                }
            } else {
                out.appendCodePoint(cp);
            }
            n += len;
        }
        return out.toString();
    }

    public static boolean b(char ch) {
        return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
    }
}
