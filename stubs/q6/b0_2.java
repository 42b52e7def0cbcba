package q6;

/**
 * Stand-in for the measurement client's "register event listener" task (obfuscated q6.b0_2),
 * which is not served here: run() adds the listener to the client.
 */
public class b0_2 implements Runnable {
    private final h_2 client;
    private final t6.f6_2 listener;

    public b0_2(h_2 client, t6.f6_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.listeners.add(listener);
    }
}
