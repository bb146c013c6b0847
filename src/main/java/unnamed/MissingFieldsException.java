package unnamed;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.datastore.preferences.protobuf.MessageLite;

import java.util.Collections;
import java.util.List;

public final class MissingFieldsException extends RuntimeException {
  private static final long serialVersionUID = -7466929953374883507L;

  /** Creates an exception to indicate that the message was missing the fields. */
  public MissingFieldsException(MessageLite incompleteMessage) {
    // The lite runtime cannot name the fields, so the message is generic.
    super(
        "Message was missing required fields.  (Lite runtime could not determine which fields were"
            + " missing).");
    // With this constructor the list is null, and getMissingFields then throws
    // NullPointerException from Collections.unmodifiableList.
    this.missingFields = null;
  }

  /**
   * Converts this into a {@link InvalidProtocolBufferException} carrying the same message.
   */
  public InvalidProtocolBufferException asInvalidProtocolBufferException() {
    // Carries only the message, not the list of fields.
    return new InvalidProtocolBufferException(getMessage());
  }

  private final List<String> missingFields;

  /**
   * Gets the list of full paths to the missing fields in this exception.
   */
  public List<String> getMissingFields() {
    // Read-only view of the list passed in, so later changes to that list still show.
    return Collections.unmodifiableList(missingFields);
  }

  public MissingFieldsException(List<String> missingFields) {
    super(buildDescription(missingFields));
    this.missingFields = missingFields;
  }

  /**
   * ["a.b", "c"] gives "Message missing required fields: a.b, c". An empty list gives only the
   * prefix.
   */
  private static String buildDescription(List<String> missingFields) {
    StringBuilder description = new StringBuilder();
    description.append("Message missing required fields: ");
    // Puts a separator only between fields, never before the first.
    boolean first = true;
    for (String field : missingFields) {
      if (first) {
        first = false;
      } else {
        description.append(", ");
      }
      description.append(field);
    }
    return description.toString();
  }
}
