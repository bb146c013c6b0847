/*
 * IllegalStateException carrying a caller-supplied message through the overridden message
 * property.
 */
package unnamed

public class CheckFailedException(
    override val message: String
) : IllegalStateException()
