/*
 * Downloads the user's profile photo and saves it, re-encoded as JPEG at quality 85, to
 * userPhoto.jpg in the avatar directory, replacing any earlier copy. Its URL is read once, from
 * the USER_PHOTO preference, in the constructor. There is no callback, and the Boolean result only
 * drives a log line.
 */
package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;
import bike.app.ui.StoragePaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoDownloadTask extends AsyncTask<Void, Void, Boolean> {

	Context context;
	String photoUrl = "";
	String photoPath;
	ProgressDialog progressDialog;
	String logTag = "SincImgUser";

	public PhotoDownloadTask(Context c) {
		this.context = c;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, photoUrl);
		PreferencesStore ps = new PreferencesStore(context);
		photoUrl = ps.getString("USER_PHOTO");
		photoPath = AppUtils.getPath(context);
	}

	/**
	 * Returns true once the file is written, and false on any exception or when the stored URL is
	 * null or lacks "http". Returns null when no network is available.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {

		if (AppUtils.isNetworkAvailable(context)) {
			if (photoUrl != null && photoUrl.contains("http")) {

				HttpURLConnection.setFollowRedirects(true);

				HttpURLConnection con = null;
				try {

					con = (HttpURLConnection) new URL(photoUrl).openConnection();
					con.setInstanceFollowRedirects(true);

					Bitmap b = null;
					Bitmap bitmap = null;
					// A null decode result makes compress throw, which lands in the catch and
					// returns false. By then the FileOutputStream has already created or emptied
					// the file.
					b = BitmapFactory.decodeStream(new BufferedInputStream(con.getInputStream()));

					File  f = new File(StoragePaths.getAvatarDir(context) + "/userPhoto.jpg");
					FileOutputStream fileOutputStream = new FileOutputStream(f);
					bitmap = b;
					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
					
				    fileOutputStream.flush();
					fileOutputStream.close();

					return true;
				} catch (Exception ex) {

					ex.printStackTrace();
					return false;
				} finally {
					
					if (con != null) con.disconnect();
				}
			}
			return false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Boolean res) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// Null means offline, so it is checked before unboxing.
		if (res != null) {
			if (res) Log.d(logTag,  "foto profilo scaricata");
		}
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("download foto profilo...");
		progressDialog.setCancelable(false);
	}
}
