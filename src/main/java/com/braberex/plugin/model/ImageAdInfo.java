/*
 * Plain public-field data with no logic; height and width stay 0 until set.
 */
package com.braberex.plugin.model;

/**
 * A promoted app shown as an image: the image address, its package and the image size.
 */
public class ImageAdInfo {
	public String imageUrl;
	public String packageName;
	public int height;
	public int width;
}
