package unnamed;

import io.reactivex.Observable;

/**
 * Base class for intermediate operators of a reactive flow that keeps a reference to the
 * upstream source.
 * @param <T> the input value type
 * @param <R> the output value type
 */
public abstract class ReactiveOperator<T, R> extends Observable<R> {

	public final Observable<T> source;

	/**
	 * A null source fails here, so subclasses can use source without checking it.
	 */
	public ReactiveOperator(Observable<T> source) {
		if (source == null) {
			throw new NullPointerException("source is null");
		}
		this.source = source;
	}
}
