/*
 * Static configuration values: a developer-mode flag fixed to false, two string keys grouped under
 * Extra for passing an image list and a selected position, and a fixed array of fourteen image
 * URLs.
 */
package com.brimetia.jhsports.photo;

public final class Constants {

	/**
	 * Private constructor, so the holder is never instantiated and every member is reached
	 * statically.
	 */
	private Constants() {
	}

	/**
	 * Constant values for configuration.
	 */
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * Both keys must be used in matching pairs by the sender and the receiver of the extras,
	 * because they differ only in their last segment.
	 */
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

	/**
	 * Constant urls for images
	 */
	public static final String[] IMAGES = new String[] {
			"http://img.example/post/photo01.jpg",
			"http://img.example/post/photo02.jpg",
			"http://img.example/post/photo03.jpg",
			"http://img.example/post/photo04.jpg",
			"http://img.example/post/photo05.jpg",
			"http://img.example/post/photo06.jpg",
			"http://img.example/post/photo07.jpg",
			"http://img.example/post/photo08.jpg",
			"http://img.example/post/photo09.jpg",
			"http://img.example/post/photo10.jpg",
			"http://img.example/post/photo11.jpg",
			"http://img.example/post/photo12.jpg",
			"http://img.example/post/photo13.jpg",
			"http://img.example/post/photo14.jpg", };

}
