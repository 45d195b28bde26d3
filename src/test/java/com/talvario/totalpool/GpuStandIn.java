/*
 * Lets textures and fonts be built with no native libGDX library or GPU. install sets a GL whose
 * calls return defaults, blank gives a texture of a chosen size that uploads nothing, and font
 * loads a font file's real metrics onto a blank page.
 */
package com.talvario.totalpool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Proxy;

/**
 * A GL that does nothing, and textures with no pixels: enough for BitmapFont to measure text
 * without libGDX's native library or a GPU.
 */
public class GpuStandIn {

	public static void install() {
		// Both Gdx.gl and Gdx.gl10 get the same proxy; every call returns false, 0, "" or null by
		// return type, so void GL calls do nothing.
		Gdx.gl = Gdx.gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			Class<?> type = method.getReturnType();
			return type == boolean.class ? false : type == int.class ? 0 : type == String.class ? "" : null;
		});
	}

	/** The font file's glyph metrics on a blank page. */
	public static BitmapFont font(String file) {
		// The page is a blank 256x256 texture, and false keeps the font unflipped, so y grows
		// upward as in tap.
		return new BitmapFont(Gdx.files.internal(file), new TextureRegion(blank(256, 256)), false);
	}

	public static Texture blank(final int width, final int height) {
		return new Texture(new TextureData() {
			// The Compressed type makes Texture call consumeCompressedData, which does nothing, so
			// no Pixmap is needed; the size comes only from getWidth and getHeight.
			public TextureDataType getType() { return TextureDataType.Compressed; }
			public boolean isPrepared() { return true; }
			public void prepare() { }
			public Pixmap consumePixmap() { return null; }
			public boolean disposePixmap() { return false; }
			public void consumeCompressedData(int target) { }
			public int getWidth() { return width; }
			public int getHeight() { return height; }
			public Pixmap.Format getFormat() { return Pixmap.Format.RGBA8888; }
			public boolean useMipMaps() { return false; }
			public boolean isManaged() { return false; }
		});
	}
}
