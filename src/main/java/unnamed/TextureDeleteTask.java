/*
 * Deletes the holder's OpenGL texture and sets textureId to -1; GL calls need the context current
 * on the running thread.
 */
package unnamed;

import android.opengl.GLES20;

public final class TextureDeleteTask implements Runnable
{
	public final BitmapHolder textureOwner;

	public TextureDeleteTask(BitmapHolder holder)
	{
		this.textureOwner = holder;
	}

	@Override
	public final void run()
	{
		GLES20.glDeleteTextures(1, new int[] {textureOwner.textureId}, 0);
		textureOwner.textureId = -1;
	}
}
