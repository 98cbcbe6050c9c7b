/*
 * Downloads the preview image at one position of a URL array and returns it scaled to half the
 * screen width, together with that position. A caller running several of these tasks can then
 * match each bitmap to its slot. Nothing is stored on disk. A null bitmap reaches the callback
 * when offline, when the URL lacks "http", or when decoding fails.
 */
package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IndexedPreviewDownloadTask extends AsyncTask<Void, Void, Bitmap> {

	private Context context;
	private String url = "";
	private int screenWidth;
	private int index;
	private int size;
	private ProgressDialog progressDialog;
	private IndexedPreviewCallback callback;

	private String path;
	private String logTag = "downPreviewImage";

	public interface IndexedPreviewCallback {

		public void onIndexedResult(Bitmap res, int index);
	}

	public IndexedPreviewDownloadTask(Context c, String[] sortedUrls,
			int index, int size, IndexedPreviewCallback cb) {

		this.context = c;
		this.callback = cb;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
		// Throws ArrayIndexOutOfBoundsException here if index is outside sortedUrls.
		url = sortedUrls[index];
		this.index = index;
		this.size = size;

		screenWidth = AppUtils.getScreenSize(context)[0];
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

					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses two bytes per pixel and drops alpha, which halves memory
					// compared with ARGB_8888.
					options.inPreferredConfig = Bitmap.Config.RGB_565;

					bitmap = BitmapFactory.decodeStream(
							new BufferedInputStream(con.getInputStream()),
							null, options);
					// previews use half of the screen width
					int fullWidth = screenWidth;
					screenWidth = (Math.round((int) (fullWidth * 0.5)));
					double aspectRatio = (double) bitmap.getWidth()
							/ (double) bitmap.getHeight();

					int bWidth = screenWidth;
					int bHeight = screenWidth;

					// Both branches give the same size: the width is half the screen, and the
					// height is that width divided by the ratio, truncated. On a 1080 px screen
					// the width is 540, so an 800x400 image (ratio 2.0) becomes 540x270 and a
					// 400x800 one becomes 540x1080.
					if (bitmap.getHeight() > bitmap.getWidth()) {
						bWidth = screenWidth;
						bHeight = Math.round((int) (bWidth / aspectRatio));
					} else {

						bWidth = screenWidth;
						bHeight = Math.round((int) (bWidth / aspectRatio));

					}

					// If this call throws, for example on a computed height of 0, the catch keeps
					// the unscaled decoded bitmap as the result.
					bitmap = Bitmap.createScaledBitmap(bitmap, bWidth, bHeight, false);

				} catch (Exception ex) {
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

		callback.onIndexedResult(bitmap, index);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("download preview...");
		progressDialog.setCancelable(false);
	}
}
