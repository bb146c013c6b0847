/*
 * Combines GPUImage filters into one filter that renders them in sequence. mergeFilters flattens
 * nested FilterGroups into mergedFilters, onOutputSizeChanged allocates one framebuffer and
 * texture per merged filter except the last, and onDraw renders each pass into its framebuffer and
 * feeds that texture to the next pass. Filters must be added and the group initialized and sized
 * before drawing; onDraw returns early while the framebuffers are missing. onDestroy deletes the
 * GL objects and destroys every member filter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class FilterGroup extends GPUImageFilter {

    /**
     * Filters in the order they were added, nested groups included; drawing uses mergedFilters,
     * not this list.
     */
    public List<GPUImageFilter> filters = null;

    /**
     * Raw list of the flattened filters, so elements are cast to GPUImageFilter when drawn.
     */
    public ArrayList mergedFilters;

    /**
     * Holds mergedFilters.size() - 1 framebuffers, one per pass except the last, which draws
     * directly to the screen framebuffer.
     */
    public int[] framebuffers;

    public int[] textures;

    /**
     * Thirty-two bytes hold eight floats, the x,y pairs of the four corners of the full quad used
     * by every pass after the first.
     */
    public final FloatBuffer vertexBuffer;

    public final FloatBuffer textureCoordBuffer;

    /**
     * Texture coordinates flipped vertically (flipVertical true), used by the last pass when the
     * pass count is even.
     */
    public final FloatBuffer flippedTextureBuffer;

    public FilterGroup() {
        this(0);
    }

    public FilterGroup(int offsetFilters) {
        filters = new ArrayList<>();
        float[] squareCoords = GPUImageRenderer.CUBE;
        vertexBuffer =
                ByteBuffer.allocateDirect(32)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) vertexBuffer.put(squareCoords)).position(0);
        float[] textureCoords = TextureRotationUtil.TEXTURE_NO_ROTATION;
        textureCoordBuffer =
                ByteBuffer.allocateDirect(32)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) textureCoordBuffer.put(textureCoords)).position(0);
        float[] flipTexture =
                TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        flippedTextureBuffer =
                ByteBuffer.allocateDirect(flipTexture.length * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();
        ((Buffer) flippedTextureBuffer.put(flipTexture)).position(0);
    }

    @Override
    public final void onDestroy() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
        // Member filters, nested groups included, are destroyed after this group's own GL objects
        // are deleted.
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public final void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued draw tasks run even when the group is not ready to draw.
        runPendingOnDrawTasks();
        // Nothing draws until onOutputSizeChanged has created the framebuffers; with one merged
        // filter both arrays have length 0 but are non-null, so that filter draws straight to the
        // screen.
        if (!isInitialized() || framebuffers == null || textures == null || mergedFilters == null) {
            return;
        }
        final int size = mergedFilters.size();

        int previousTexture = textureId;
        for (int i = 0; i < size; i++) {
            GPUImageFilter filter = (GPUImageFilter) mergedFilters.get(i);
            // Every pass but the last renders offscreen into framebuffer i, cleared to
            // transparent.
            boolean isNotLast = i < size - 1;
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
                GLES20.glClearColor(0, 0, 0, 0);
            }
            if (i == 0) {
                // The first pass uses the caller's cube and texture buffers, so the caller's
                // rotation and flip apply only to the input image.
                filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
            } else if (i == size - 1) {
                // The last pass picks its texture coordinates by pass count: with 2 merged filters
                // size is even and the flipped buffer is used, with 3 it is odd and the unflipped
                // one is used.
                filter.onDraw(previousTexture, vertexBuffer, (size % 2 == 0) ? flippedTextureBuffer : textureCoordBuffer);
            } else {
                filter.onDraw(previousTexture, vertexBuffer, textureCoordBuffer);
            }
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // After unbinding, the texture written by pass i becomes the input of pass i + 1;
                // the last pass draws into framebuffer 0.
                previousTexture = textures[i];
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            // ifNeedInit initializes each member filter only if it is not already initialized.
            filter.ifNeedInit();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Previous framebuffers and textures are deleted before new ones are made at the new size.
        if (framebuffers != null) {
            if (textures != null) {
                GLES20.glDeleteTextures(textures.length, textures, 0);
                textures = null;
            }
            if (framebuffers != null) {
                GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
                framebuffers = null;
            }
        }
        int size = filters.size();
        for (int i = 0; i < size; i++) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
        // With no merged filters both arrays stay null, so onDraw keeps returning early.
        if (mergedFilters != null && mergedFilters.size() > 0) {
            int size2 = mergedFilters.size() - 1;
            // The arrays are sized from mergedFilters as it is now, so filters added later need
            // another size change before drawing.
            framebuffers = new int[size2];
            textures = new int[size2];
            for (int i = 0; i < size2; i++) {
                GLES20.glGenFramebuffers(1, framebuffers, i);
                GLES20.glGenTextures(1, textures, i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                // A null pixel pointer allocates RGBA storage of the output size without uploading
                // data.
                GLES20.glTexImage2D(
                        GLES20.GL_TEXTURE_2D,
                        0,
                        GLES20.GL_RGBA,
                        width,
                        height,
                        0,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE,
                        null);
                // Linear filtering with edge clamping when the next pass samples this texture.
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // Attaching the texture as color attachment 0 makes drawing into framebuffer i
                // write into textures[i].
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
                GLES20.glFramebufferTexture2D(
                        GLES20.GL_FRAMEBUFFER,
                        GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D,
                        textures[i],
                        0);
                // Both bindings are reset to 0 so later GL calls do not write into this
                // framebuffer by accident.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    /**
     * A null filter is ignored; each add rebuilds mergedFilters so it always matches filters.
     */
    public final void addFilter(GPUImageFilter aFilter) {
        if (aFilter == null) {
            return;
        }
        filters.add(aFilter);
        mergeFilters();
    }

    /**
     * Rebuilds mergedFilters by recursion: a nested group is merged first and its flattened list
     * spliced in. For example A, group(B, C), D becomes A, B, C, D, and an empty nested group adds
     * nothing.
     */
    public final void mergeFilters() {
        if (filters == null) {
            return;
        }
        if (mergedFilters == null) {
            mergedFilters = new ArrayList();
        } else {
            mergedFilters.clear();
        }
        for (GPUImageFilter filter : filters) {
            if (filter instanceof FilterGroup) {
                FilterGroup group = (FilterGroup) filter;
                group.mergeFilters();
                ArrayList filters = group.mergedFilters;
                if (filters != null && !filters.isEmpty()) {
                    mergedFilters.addAll(filters);
                }
            } else {
                mergedFilters.add(filter);
            }
        }
    }
}
