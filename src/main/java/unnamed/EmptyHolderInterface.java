/*
 * Interface with no members; EMPTY is one shared anonymous implementation of it.
 */
package unnamed;

public interface EmptyHolderInterface {

    EmptyHolderInterface EMPTY = new EmptyHolderInterface() {
    };
}
