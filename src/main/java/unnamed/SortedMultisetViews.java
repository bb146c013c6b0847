/*
 * Both methods return a Guava SortedMultiset's elementSet, its distinct elements, typed as a
 * SortedSet or as a plain Set.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public final class SortedMultisetViews<E> {

   public static SortedSet asSortedSet(SortedMultiset multiset) {
      return multiset.elementSet();
   }

   public static Set asSet(SortedMultiset multiset) {
      return multiset.elementSet();
   }
}
