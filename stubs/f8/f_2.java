package f8;

/**
 * Stand-in for the component runtime's factory type (obfuscated f8.f_2), which is not served
 * here: a(container) builds a component from the container's dependencies.
 */
public interface f_2 {
    Object a(e_2 container);
}
