package unnamed;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Basic file to ByteBuffer loading. */
public final class ByteBufferModelLoader implements ModelLoader<File, ByteBuffer>
{
   @Override
   public final boolean handles( File model )
   {
      // Every File is accepted, and no existence check is made here.
      return true;
   }

   @Override
   public final LoadData<ByteBuffer> buildLoadData( File model, int width, int height, Options options )
   {
      // Width, height and options are ignored, and the key depends only on the file.
      return new LoadData<>( new FileKey( model ), new FileFetcher( model ) );
   }

   public static final class Factory implements ModelLoaderFactory<File, ByteBuffer>
   {
      @Override
      public final ModelLoader<File, ByteBuffer> build( MultiModelLoaderFactory multiFactory )
      {
         return new ByteBufferModelLoader();
      }
   }

   public static final class FileFetcher implements AsyncFetcher<ByteBuffer>
   {
      public final File file;

      public FileFetcher( File file )
      {
         this.file = file;
      }

      @Override
      public final Class<ByteBuffer> getType()
      {
         return ByteBuffer.class;
      }

      @Override
      public final void cancel()
      {
         // Cancelling is not supported.
      }

      @Override
      public final void fetch( Priority priority, AsyncFetcher.Callback<? super ByteBuffer> fetchCallback )
      {
         try
         {
            // Only an IOException is passed to onError; other exceptions leave this method.
            fetchCallback.onSuccess( ByteBufferUtil.fromFile( this.file ) );
         }
         catch( IOException ioException )
         {
            fetchCallback.onError( ioException );
         }
      }

      @Override
      public final DataSource2 getResult()
      {
         // Results are always reported as local data.
         return DataSource2.LOCAL;
      }

      @Override
      public final void execute() {

      }
   }
}
