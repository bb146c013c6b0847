/*
 * Function marker typed with six parameter types and result R; it declares no invoke.
 */
package unnamed

interface SixParamFunction<P1, P2, P3, P4, P5, P6, R>
    : Function<R>
