/*
 * Abstract base for protocol-buffer-lite parsers. Its static initializer fetches the empty
 * extension registry when the class first loads.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ExtensionRegistryLite;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Parser;

public abstract class AbstractMessageBase<MessageType extends MessageLite>
    implements Parser<MessageType> {

  static {
    ExtensionRegistryLite.getEmptyRegistry();
  }

}
