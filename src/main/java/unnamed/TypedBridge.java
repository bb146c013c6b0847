/*
 * Joins ValueHolder and a Reactive Streams Subscription into one type, adding no members.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface TypedBridge<T> extends ValueHolder<T>, Subscription {
}
