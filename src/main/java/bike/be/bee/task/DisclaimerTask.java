package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;

import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the disclaimer in the given language: a JSON array of {post_title, post_content}. The
 * callback receives the JSON text, or an empty string when offline or after an error.
 */
public class DisclaimerTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "";
	private ProgressDialog progressDialog;
	private DisclaimerCallback callback;

	private String logTag = "downDisclaimer";

	public interface DisclaimerCallback {

		public void onResult(String res);
	}

	public DisclaimerTask(Context c, String lang, DisclaimerCallback cb) {

		this.context = c;
		this.callback = cb;
		progressDialog = new ProgressDialog(c);
		// The language code, such as "it", selects the text.
		url = "http://www.routes.example/php/disclaimer.php?lang=" + lang;
		Log.d(logTag, url);
	}

	@Override
	protected String doInBackground(Void... arg0) {

		String result = "";

		if (AppUtils.isNetworkAvailable(context)) {
			if (url != null && url.contains("http")) {

				HttpURLConnection con = null;
				try {
					con = (HttpURLConnection) new URL(url).openConnection();
					result = new String(IOUtils.toByteArray(con.getInputStream()), "UTF-8");

				} catch (IOException ex) {
					ex.printStackTrace();

				} finally {

					if (con != null)
						con.disconnect();
				}
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		callback.onResult(res);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("download disclaimer...");
		progressDialog.setCancelable(false);
	}
}
