package unnamed;

public abstract class AbstractMessageBase<MessageType extends yg1>
    implements c22<MessageType> {

  static {
    // This runs once, when the class is first initialised, before any subclass instance exists.
    wz.a();
  }

}
