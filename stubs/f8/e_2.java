package f8;

/**
 * Stand-in for the component runtime's dependency container (obfuscated f8.e_2), which is not
 * served here. Its members that the app calls are on v_2.
 */
public interface e_2 {
}
