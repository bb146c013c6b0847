/*
 * IllegalStateException subtype built from a message only, with a fixed serial version.
 */
package unnamed;

public final class StateViolationException extends IllegalStateException {
	private static final long serialVersionUID = 1644750035281290266L;

	public StateViolationException( String str ) {
		super( str );
	}
}
