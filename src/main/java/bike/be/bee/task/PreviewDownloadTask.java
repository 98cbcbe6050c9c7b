/*
 * Downloads one preview image and scales it to a fixed height of 100 dp. It stores the result as a
 * JPEG of quality 75, named after the image id, in the preview directory. The scaled bitmap then
 * goes to a PreviewCallback on the UI thread. The callback receives null when offline, when the
 * URL lacks "http", or when decoding fails.
 */
package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.StoragePaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PreviewDownloadTask extends AsyncTask<Void, Void, Bitmap> {

	private Context context;
	private String url = "";
	private int imageId;
	private ProgressDialog progressDialog;
	private PreviewCallback callback;

	private String path;
	private String logTag = "downPreviewImage";

	public interface PreviewCallback {

		public void onResult(Bitmap res);
	}

	/**
	 * The id only names the stored file, so two tasks with the same id write the same file.
	 */
	public PreviewDownloadTask(Context c, String previewUrl, int id,
			PreviewCallback cb) {

		this.context = c;
		this.callback = cb;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
		url = previewUrl;

		imageId = id;
		path = AppUtils.getPath(context);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		Bitmap bitmap = null;

		if (AppUtils.isNetworkAvailable(context)) {
			if (url != null && url.contains("http")) {

				HttpURLConnection.setFollowRedirects(true);

				HttpURLConnection con = null;
				try {

					con = (HttpURLConnection) new URL(url).openConnection();
					con.setInstanceFollowRedirects(true);

					bitmap = BitmapFactory.decodeStream(new BufferedInputStream(con
							.getInputStream()));

					// Both orientation branches below use this as the height and this times the
					// ratio as the width.
					int outHeight = AppUtils.dpToPx(100, context);
				
					// Width over height. With outHeight 200, an 800x400 image (factor 2.0)
					// becomes 400x200. The height is always outHeight.
					double aspectRatio = (double) bitmap.getWidth()
							/ (double) bitmap.getHeight();
					if (bitmap.getHeight() > bitmap.getWidth()) {
							bitmap = Bitmap.createScaledBitmap(bitmap,
									(Math.round((int) (outHeight * aspectRatio))),
									outHeight,
									false);
						} else {
							bitmap = Bitmap
									.createScaledBitmap(
											bitmap,
											(Math.round((int) (outHeight * aspectRatio))),
											outHeight,
											false);
						}
					

					// Overwrites any earlier file for the same id.
					File f = new File(StoragePaths.getPreviewDir(context) + "/" + imageId
							+ ".jpg");

					FileOutputStream fileOutputStream = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75,
							fileOutputStream);

					fileOutputStream.flush();
					fileOutputStream.close();

				} catch (Exception ex) {
					// If decoding succeeded but scaling or writing then throws, the bitmap reached
					// so far still goes to the callback: unscaled if scaling failed, scaled if
					// writing failed.
					ex.printStackTrace();

				} finally {

					if (con != null)
						con.disconnect();
				}

			}
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		callback.onResult(bitmap);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("download preview...");
		progressDialog.setCancelable(false);
	}
}
