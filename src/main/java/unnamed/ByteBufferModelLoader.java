/*
 * Glide model loader that turns a File into a ByteBuffer by reading the whole file. Factory.build
 * hands Glide a new loader; buildLoadData keys each load by the File alone and pairs that key with
 * a FileFetcher. When Glide calls loadData, the fetcher reads the file and reports the buffer or
 * the IOException to the callback before returning.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/** Basic file to ByteBuffer loading. */
public final class ByteBufferModelLoader implements ModelLoader<File, ByteBuffer>
{
   @Override
   public final boolean handles( File model )
   {
      // Every File is accepted without checking that it exists; a missing or unreadable file only
      // shows up later as onLoadFailed in loadData.
      return true;
   }

   @Override
   public final LoadData<ByteBuffer> buildLoadData( File model, int width, int height, Options options )
   {
      // Width, height and options are ignored, so the cache key depends only on the File and two
      // loads of one path at different sizes share a key.
      return new LoadData<>( new ObjectKey( model ), new FileFetcher( model ) );
   }

   public static final class Factory implements ModelLoaderFactory<File, ByteBuffer>
   {
      @Override
      public final void teardown()
      {
         // ModelLoaderFactory's release hook: nothing is held.
      }

      @Override
      public final ModelLoader<File, ByteBuffer> build( MultiModelLoaderFactory multiFactory )
      {
         return new ByteBufferModelLoader();
      }
   }

   public static final class FileFetcher implements DataFetcher<ByteBuffer>
   {
      public final File file;

      public FileFetcher( File file )
      {
         this.file = file;
      }

      @Override
      public final Class<ByteBuffer> getDataClass()
      {
         return ByteBuffer.class;
      }

      @Override
      public final void cancel()
      {
         // Cancelling is not supported.
      }

      @Override
      public final void loadData( Priority priority, DataFetcher.DataCallback<? super ByteBuffer> fetchCallback )
      {
         try
         {
            // The file is read in one call on the calling thread, so the callback fires before
            // loadData returns and cancel has nothing to stop.
            fetchCallback.onDataReady( com.bumptech.glide.util.ByteBufferUtil.fromFile( this.file ) );
         }
         catch( IOException ioException )
         {
            // Only IOException is caught and reported; any other exception thrown while reading
            // propagates to the caller.
            fetchCallback.onLoadFailed( ioException );
         }
      }

      @Override
      public final DataSource getDataSource()
      {
         return DataSource.LOCAL;
      }

      @Override
      public final void cleanup() {

      }
   }
}
