/*
 * Recycles PoolItem objects: acquire reuses a pooled item or builds a new one through the
 * subclass's create, and release keeps at most 20 items.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class ObjectPool {
   public final ArrayDeque pool;

   public ObjectPool(int variant) {
      super();
      if (variant != 1) {
         char[] chars = CharTable.chars;
         this.pool = new ArrayDeque<>(20);
         return;
      }
      this.pool = new ArrayDeque<>(20);
   }

   public abstract PoolItem create();

   public final PoolItem acquire() {
      PoolItem item = (PoolItem)this.pool.poll();
      return item == null ? this.create() : item;
   }

   public final void release(PoolItem item) {
      // Once 20 items are held, further released items are dropped rather than stored. ArrayDeque
      // does not accept null, so offering one throws.
      if (this.pool.size() < 20) {
         this.pool.offer(item);
      }
   }
}
