/*
 * Re-exports two ids from R.id as constants of this class.
 */
package unnamed;

public final class PoolingContainerTags {
    public static final int is_pooling_container_tag = R.id.is_pooling_container_tag;
    public static final int pooling_container_listener_holder_tag = R.id.pooling_container_listener_holder_tag;
}
