/*
 * Single-method contract for objects that perform their setup in initialize().
 */
package unnamed;

public interface Initializable {

    void initialize();
}
