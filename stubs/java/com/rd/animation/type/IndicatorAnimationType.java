/*
 * Stand-in for PageIndicatorView's animation types (com.rd; no registry serves it): the one the
 * app sets.
 */
package com.rd.animation.type;

public enum IndicatorAnimationType {
    NONE, SCALE
}
