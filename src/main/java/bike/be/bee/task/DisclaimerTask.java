package bike.be.bee.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;

import java.io.IOException;

/**
 * Loads the disclaimer in the given language: a JSON array of {post_title, post_content}. The
 * callback receives the JSON text, or an empty string when offline or after an error.
 */
public class DisclaimerTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "";
	private DisclaimerCallback callback;

	private String logTag = "downDisclaimer";

	public interface DisclaimerCallback {

		public void onResult(String res);
	}

	public DisclaimerTask(Context c, String lang, DisclaimerCallback cb) {

		this.context = c;
		this.callback = cb;
		// The language code, such as "it", selects the text.
		url = "http://www.routes.example/php/disclaimer.php?lang=" + lang;
		Log.d(logTag, url);
	}

	@Override
	protected String doInBackground(Void... params) {

		String result = "";

		if (AppUtils.isNetworkAvailable(context)) {
			try {
				result = ServerRequest.get(url);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		callback.onResult(res);
	}
}
