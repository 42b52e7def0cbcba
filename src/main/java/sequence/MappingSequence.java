/*
 * Lazy sequence that applies transformer to each source element as it is iterated. Each iterator
 * call opens a fresh source iterator, and nothing is transformed until next is called.
 */
package sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingSequence<T, R> implements Sequence<R> {

  public final Sequence<T> source;
  public final Function1<T, R> transformer;

  public MappingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
    Intrinsics.checkNotNullParameter(sequence, "sequence");
    Intrinsics.checkNotNullParameter(transformer, "transformer");
    this.source = (Sequence<T>) sequence;
    this.transformer = (Function1<T, R>) transformer;
  }

  @Override public Iterator<R> iterator() {
    final class MappingIterator implements Iterator<R>, KMappedMarker {

      public final Iterator<T> delegate;

      MappingIterator() {
        this.delegate =  source.iterator();
      }

      @Override public R next() {
        // The transformer runs on each next call, not in hasNext, so every new iteration
        // transforms the elements again.
        return transformer.invoke(delegate.next());
      }

      @Override public boolean hasNext() {
        return delegate.hasNext();
      }

      /** Removal is unsupported. */
      @Override public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
    }
    return new MappingIterator();
  }
}
