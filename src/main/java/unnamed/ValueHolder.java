/*
 * Extends RxJava's SimpleQueue with requestFusion, through which a queue answers a fusion-mode
 * request.
 */
package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

public interface ValueHolder<T> extends SimpleQueue<T> {

	int requestFusion(int higtFlow);
}
