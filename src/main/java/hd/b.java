package hd;

import ed.f0_2;
import ed.j0_2;

/**
 * Immutable pair holding one f0_2 value and one j0_2 value.
 */
public final class b {
    public final f0_2 a;
    public final j0_2 b;

    public b(f0_2 a, j0_2 b) {
        this.a = a;
        this.b = b;
    }
}
