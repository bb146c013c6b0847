/*
 * Ordered collection of multipart header fields with case-insensitive lookup by name. Each add
 * appends to the insertion-ordered list and also to a per-name bucket keyed by the lower-cased
 * name. findByName reads the bucket, and iteration walks the list in add order.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MinimalField;

public final class ItemList implements Iterable<MinimalField>
{
   public final java.util.LinkedList        entries;
   /**
    * Buckets are created only on insert, so any bucket present holds at least one field.
    */
   public final java.util.HashMap<String, List<MinimalField>> index;

   public ItemList()
   {
      this.entries = new java.util.LinkedList<>();
      this.index   = new java.util.HashMap<>();
   }

   /** Register an entry and index it by its lower-cased name. */
   public final void add( MinimalField entry )
   {
      // A null field is ignored and stored in neither structure.
      if( entry == null ) return;

      // ROOT locale keeps "Content-Type" and "CONTENT-TYPE" on the key "content-type" whatever the
      // device locale.
      final String key = entry.getName().toLowerCase( java.util.Locale.ROOT );

      java.util.List<MinimalField> bucket = this.index.get( key );
      if( bucket == null )
      {
         bucket = new java.util.LinkedList<>();
         this.index.put( key, bucket );
      }

      // Duplicate names are kept; the bucket grows instead of replacing.
      bucket.add( entry );
      this.entries.add( entry );
   }

   /** Case-insensitive name lookup; returns the first match or null. */
   public final MinimalField findByName( String name )
   {
      final String key = name.toLowerCase( java.util.Locale.ROOT );

      java.util.List<MinimalField> bucket = this.index.get( key );
      if( bucket == null || bucket.isEmpty() )
         return null;

      // The earliest added field with that name wins.
      return bucket.get( 0 );
   }

   @Override
   public final Iterator<MinimalField> iterator()
   {
      // The view is read-only, so remove through this iterator throws.
      return Collections.unmodifiableList( this.entries ).iterator();
   }

   @Override
   public final String toString()
   {
      return this.entries.toString();
   }
}
