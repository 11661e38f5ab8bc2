/*
 * Shares one ImageLoader through a public static field that stays null until something assigns it.
 */
package ir.tapsell.mediation;

import app.image.ImageLoader;

public abstract class ImageLoaderHolder {
	public static ImageLoader instance;
}
