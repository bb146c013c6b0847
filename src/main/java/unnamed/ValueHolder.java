package unnamed;

/**
 * A PlainQueue that also answers requestFusion with an int.
 */
public interface ValueHolder<T> extends PlainQueue<T> {

	int requestFusion(int higtFlow);
}
