package c8;

/**
 * Stand-in for the analytics connector interface (obfuscated c8.a), which is not served here.
 * b is the type of the listeners that connector clients register.
 */
public interface a {
    interface b {
    }
}
