/*
 * Exposes a header's name, its value and its HeaderElement array.
 */
package unnamed;

import org.apache.http.HeaderElement;

public interface ElementContainer {
   HeaderElement[] getElements();

   String getName();

   String getValue();
}
