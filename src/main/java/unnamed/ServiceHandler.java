package unnamed;

/** A handler that loadSecondServices offers in place of a service loader. */
public interface ServiceHandler {
}
