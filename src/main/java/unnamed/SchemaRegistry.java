/*
 * Builds and caches one protobuf Schema per message class. schemaFor accepts a GeneratedMessage
 * subclass or, when ProtoConstants.generatedMessageClass is set, a subtype of that, then gets the
 * class's MessageInfo from the factory's messageInfoSource. Message-set wire format yields a
 * MessageSetSchema; anything else goes to SchemaFactory.newSchema. GeneratedMessage subclasses get
 * the lite factories, registries and unknown-field and map schemas, all other classes the full
 * ones.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  // Singleton instance.
  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  public final MessageInfoFactory factory;

  // Cache of schemas by message class. Several threads may build a schema for the same class at
  // once; only the first one stored is kept and returned.
  public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();

  public SchemaRegistry() {
    factory = new MessageInfoFactory();
  }

  public final <T> Schema<T> schemaFor(Class<T> messageType) {
    // Loads the shared charset holder before the lookup.
    Charset charset = ProtoInternals.CHARSET;
    // Checked before the lookup so the exception names the parameter; ConcurrentHashMap.get would
    // also reject a null key.
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    Schema schema = (Schema) schemaCache.get(messageType);
    if (schema == null) {
      MessageInfoFactory factory2 = factory;
      Class<?> generatedClass = ProtoConstants.generatedMessageClass;
      if (!GeneratedMessage.class.isAssignableFrom(messageType)) {
        Class cls = ProtoConstants.generatedMessageClass;
        if (cls != null && !cls.isAssignableFrom(messageType)) {
          throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        }
      }
      MessageInfo messageInfoFor = factory2.messageInfoSource.messageInfoFor(messageType);
      // Message sets skip the syntax check entirely and are built from the default instance plus
      // unknown-field and extension schemas.
      if (messageInfoFor.isMessageSetWireFormat()) {
        if (GeneratedMessage.class.isAssignableFrom(messageType)) {
          schema =
                new MessageSetSchema<>(
                    ProtoConstants.liteUnknownFieldSchema, ExtensionSchemas.liteSchema, messageInfoFor.getDefaultInstance());
        } else {
          if (ExtensionSchemas.fullSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          schema =
                new MessageSetSchema<>(
                    ProtoConstants.unknownFieldSchema, ExtensionSchemas.fullSchema, messageInfoFor.getDefaultInstance());
        }
      } else if (GeneratedMessage.class.isAssignableFrom(messageType)) {
        // Syntax value 1 is the only case that passes an extension schema; other values pass null
        // for it.
        if (messageInfoFor.getSyntax() == 1) {
          schema =
              SchemaFactory.newSchema(messageInfoFor, MessageFactories.lite, ExtensionRegistries.lite, ProtoConstants.liteUnknownFieldSchema, ExtensionSchemas.liteSchema, MapSchemaHolder.liteSchema);
        } else {
          schema = SchemaFactory.newSchema(messageInfoFor, MessageFactories.lite, ExtensionRegistries.lite, ProtoConstants.liteUnknownFieldSchema, null, MapSchemaHolder.liteSchema);
        }
      } else if (messageInfoFor.getSyntax() == 1) {
        if (ExtensionSchemas.fullSchema == null) {
          throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        schema = SchemaFactory.newSchema(messageInfoFor, MessageFactories.full, ExtensionRegistries.full, ProtoConstants.unknownFieldSchema, ExtensionSchemas.fullSchema, MapSchemaHolder.fullSchema);
      } else {
        // This path uses plainUnknownFieldSchema instead of unknownFieldSchema and, needing no
        // full extension schema, has no runtime-loaded check.
        schema = SchemaFactory.newSchema(messageInfoFor, MessageFactories.full, ExtensionRegistries.full, ProtoConstants.plainUnknownFieldSchema, null, MapSchemaHolder.fullSchema);
      }
      Schema existing = (Schema) schemaCache.putIfAbsent(messageType, schema);
      return existing != null ? existing : schema;
    }
    return schema;
  }

}
