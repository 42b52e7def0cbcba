package f8;

/**
 * Stand-in for the component runtime's container of declared dependencies (obfuscated f8.v_2),
 * which is not served here: a(type) returns the dependency of that type.
 */
public interface v_2 extends e_2 {
    <T> T a(Class<T> type);
}
