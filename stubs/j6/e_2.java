package j6;

/**
 * Stand-in for a static helper of the measurement SDK (obfuscated j6.e_2), which is not served
 * here: w0(name, from, to) gives to[i] for the first from[i] equal to name, or null.
 */
public final class e_2 {
    public static String w0(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length && i < to.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
