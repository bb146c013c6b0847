package unnamed

/** A function with four arguments. */
public interface QuaternaryFunction<in P1, in P2, in P3, in P4, out R> : Function<R>
{
}
