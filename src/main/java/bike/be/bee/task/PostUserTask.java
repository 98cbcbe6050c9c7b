package bike.be.bee.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.MessageDialog;
import bike.app.ui.PreferencesStore;

import java.io.IOException;

/**
 * Posts NAME, EMAILE (as stored, already encoded) and FB_ID to the server, which answers with the
 * user id. The id is stored as ID_USER and "user_ID_ok" is sent; when offline, on an error or on
 * an empty reply "no_internet" is sent instead.
 */
public class PostUserTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/utente.php";
	private PreferencesStore preferences;

	private String logTag = "PostUtente";

	public PostUserTask(Context c) {

		this.context = c;
		Log.d(logTag, url);
		preferences = new PreferencesStore(context);
	}

	@Override
	protected String doInBackground(Void... params) {

		String result = "no_internet";

		if (AppUtils.isNetworkAvailable(context)) {
			try {
				String idUser = ServerRequest.post(url, "nome", preferences.getString("NAME"),
						"email", preferences.getString("EMAILE"), "fb_id", preferences.getString("FB_ID")).trim();
				Log.d(logTag, "id utente: " + idUser);
				if (idUser.length() > 0) {
					preferences.putString("ID_USER", idUser);
					result = "user_ID_ok";
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		new MessageDialog(context, res);
	}
}
