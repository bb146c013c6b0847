/*
 * Declares an empty final class with no fields or methods.
 */
package com.veldavex.generator.ui.oblogger;

public final class ObLogger {
}
