/*
 * Implements Callback while declaring no fields or methods of its own.
 */
package unnamed;

public final class NoOpCallback2 implements Callback {}
