/*
 * Tests DropSequence and MappingSequence over the sequence 1, 2, 3, 4, reading each result through
 * SequenceIterable into a list for comparison.
 */
package sequence;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.sequences.Sequence;

import org.junit.Test;

public class SequenceTest {

    /**
     * Each call builds a fresh iterator, so every test and every nested sequence can walk the
     * source from its start.
     */
    private final Sequence<Integer> source = () -> Arrays.asList(1, 2, 3, 4).iterator();

    private static List<Object> list(Sequence<?> sequence) {
        List<Object> out = new ArrayList<>();
        for (Object o : new SequenceIterable(sequence)) {
            out.add(o);
        }
        return out;
    }

    @Test
    public void dropSkipsTheFirstElementsAndFoldsFurtherDrops() {
        assertEquals(Arrays.asList(3, 4), list(new DropSequence<>(source, 2)));
        // A drop of 2 followed by drop(1) is expected to skip three in total, leaving only 4.
        assertEquals(Arrays.asList(4), list(new DropSequence<>(source, 2).drop(1)));
        assertEquals(Collections.emptyList(), list(new DropSequence<>(source, 10)));
        // Adding 1 to Integer.MAX_VALUE would overflow to a negative count, yet the result must
        // stay empty.
        assertEquals(Collections.emptyList(), list(new DropSequence<>(source, Integer.MAX_VALUE).drop(1)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeDropIsRejected() {
        new DropSequence<>(source, -1);
    }

    @Test
    public void mapTransformsEachElement() {
        assertEquals(Arrays.asList(10, 20, 30, 40), list(new MappingSequence<Integer, Integer>(source, x -> x * 10)));
    }
}
