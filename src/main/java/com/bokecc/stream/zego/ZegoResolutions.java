package com.bokecc.stream.zego;

public class ZegoResolutions {
	/**
	 * Parallel to widths by index: index 0 is 1280x720, index 3 is 1920x1080.
	 */
	public static int[] heights = new int[] { 720, 480, 240, 1080 };
	public static int[] widths = new int[] { 1280, 640, 320, 1920 };
	/**
	 * The same arrays under the names ZegoLiveManager reads.
	 */
	public static final int[] HEIGHTS = heights;
	public static final int[] WIDTHS = widths;
}
