package g8;

import android.os.Bundle;

/**
 * Stand-in for the connector listener that receives forwarded analytics events (obfuscated g8.a),
 * which is not served here: a(id, extras) delivers one message.
 */
public interface a extends c8.a.b {
    void a(int id, Bundle extras);
}
