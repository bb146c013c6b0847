/*
 * Abstract RequestListener whose subclasses report whether their resource can be recycled.
 */
package unnamed;

@Deprecated
public abstract class ResourceWrapper<ResourceT> implements RequestListener<ResourceT> {
    public abstract boolean isRecyclable();
}
