package unnamed;

/**
 * Stand-in for the header type of a library that isn't served (the first commit's EncodedPayload
 * holds one): member-less, since nothing reads it.
 */
public final class ResultCode {
}
