package sequence;

import kotlin.sequences.Sequence;

/** A sequence that supports dropping values efficiently. */
public interface DroppableSequence<T> extends Sequence<T> {
  Sequence<T> drop(int n);
}
