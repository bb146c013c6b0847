/*
 * Reports an image file's width and height lazily. On first use, BitmapFactory reads only the
 * bounds, because inJustDecodeBounds skips decoding pixels, and both values are stored from that
 * single read. A value of -1 means not read yet; a failed decode also leaves -1, so the file is
 * read again on the next call. equals compares dimensions against any ImageSize, and hashCode
 * 31*width+height agrees with it: a 100x50 image hashes to 3150.
 */
package unnamed;

import android.graphics.BitmapFactory;

public final class ImageDimensions implements ImageSize {
    public String filePath;
    public int width;
    public int height;
    public ImageDimensions(String filePath) {
        this.filePath=filePath;
        this.width=-1;
        this.height=-1;
    }

    @Override
    public int getWidth() {
        if (width==-1) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            this.width=options.outWidth;
            this.height=options.outHeight;
        }
        return width;
    }

    @Override
    public int getHeight() {
        if (height==-1) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            this.width=options.outWidth;
            this.height=options.outHeight;
        }
        return height;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ImageSize)) return false;
        final ImageSize other = (ImageSize) o;
        return ((this.getWidth() == other.getWidth()) && (this.getHeight() == other.getHeight()));
    }

    @Override
    public int hashCode() {
        return 31 * this.getWidth() + this.getHeight();
    }

}
