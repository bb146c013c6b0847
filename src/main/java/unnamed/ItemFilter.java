/*
 * Generic predicate deciding whether an item matches, given an Options object.
 */
package unnamed;

public interface ItemFilter<R> {
    boolean matches(R item, Options options);

    public interface Options {
    }
}
