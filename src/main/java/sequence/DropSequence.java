/*
 * Lazy sequence that skips the first count elements of its source; chained drops fold into one
 * count, and each iterator does its skipping on the first hasNext or next call.
 */
package sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class DropSequence<T> implements Sequence<T>, DroppableSequence<T> {

  public final Sequence<T> source;
  public final int count;

  public DropSequence(Sequence<? extends T> sequence, int count) {
    Intrinsics.checkNotNullParameter(sequence, "sequence");
    this.source = (Sequence<T>) sequence;
    this.count = count;
    // A negative count throws IllegalArgumentException; the fields are already set but the object
    // is never returned.
    if (count < 0) {
      throw new IllegalArgumentException("count must be non-negative, but was " + count + ".");
    }
  }

  @Override public Sequence<T> drop(int n) {
    int newCount = count + n;
    // A negative sum means the int overflowed, e.g. count Integer.MAX_VALUE plus n 1, so this
    // sequence is wrapped instead; otherwise count 3 plus n 2 gives one DropSequence dropping 5.
    return newCount < 0 ? new DropSequence<>(this, n) : new DropSequence<>(source, newCount);
  }

  @Override public Iterator<T> iterator() {
    final class DropIterator implements Iterator<T>, KMappedMarker {

      public final Iterator<T> delegate;
      public int left;

      DropIterator() {
        this.delegate = source.iterator();
        this.left = count;
      }

      /** Skips the specified number of elements in the source sequence. */
      public final void skip() {
        // Stops when the source runs out, so a source shorter than count yields nothing;
        // afterwards left is 0 and later calls skip nothing.
        while (left > 0 && delegate.hasNext()) {
          delegate.next();
          left--;
        }
      }

      @Override public boolean hasNext() {
        skip();
        return delegate.hasNext();
      }

      @Override public T next() {
        skip();
        return delegate.next();
      }

      /** Removal is unsupported. */
      @Override public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }

    }
    return new DropIterator();
  }
}
