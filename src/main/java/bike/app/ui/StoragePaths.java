/*
 * Gives the avatar, preview and gpx folders under the app's internal files directory. initDirs
 * creates any that are missing, one level only; the getters rebuild the same paths from a context
 * on each call, return null for a null context and create nothing.
 */
package bike.app.ui;

import android.content.Context;

import java.io.File;

public class StoragePaths {
	static File avatarDir;
	static File previewDir;
	static File gpxDir;

	public static void initDirs(Context c) {
		avatarDir = new File(c.getFilesDir(), "avatar");
		previewDir = new File(c.getFilesDir(), "preview");
		gpxDir = new File(c.getFilesDir(), "gpx");

		if (!avatarDir.exists()) {
			avatarDir.mkdir();
		}

		if (!previewDir.exists()) {
			previewDir.mkdir();
		}

		if (!gpxDir.exists()) {
			gpxDir.mkdir();
		}
	}

	public static File getAvatarDir(Context c) {
		if (null != c) {
			return new File(c.getFilesDir(), "avatar");
		} else {
			return null;
		}
	}

	public static File getGpxDir(Context c) {
		if (null != c) {
			return new File(c.getFilesDir(), "gpx");
		} else {
			return null;
		}
	}

	public static File getPreviewDir(Context c) {
		if (null != c) {
			return new File(c.getFilesDir(), "preview");
		} else {
			return null;
		}

	}
}
