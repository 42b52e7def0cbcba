/*
 * Adapts a Kotlin Sequence to java.lang.Iterable so it can drive a for-each loop; each iterator
 * call asks the sequence anew.
 */
package sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class SequenceIterable implements Iterable, KMappedMarker {
  public final Sequence sequence;

  public SequenceIterable(Sequence sequence) {
    this.sequence = sequence;
  }

  public Iterator iterator() {
    return this.sequence.iterator();
  }
}
