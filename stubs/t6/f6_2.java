package t6;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's event listener type (obfuscated t6.f6_2), which is not served
 * here: a(...) receives one logged event.
 */
public interface f6_2 {
    void a(String origin, String name, Bundle params, long timestampInMillis);
}
