package bike.be.bee.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;

import java.io.IOException;

/**
 * Posts ID_USER and the favourite ids of STRUTTURE_PREF (space separated) to the server. The
 * result is the server reply, "ERROR" after an IOException, or null when offline; it is only
 * logged.
 */
public class PostFavoritesTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/preferiti.php";
	private String idUser;
	private String favorites;

	private String logTag = "PostPreferiti";

	public PostFavoritesTask(Context c) {

		this.context = c;
		Log.d(logTag, url);
		// Read once here, so later changes do not affect this task.
		PreferencesStore ps = new PreferencesStore(context);
		idUser = ps.getString("ID_USER");
		favorites = ps.getString("STRUTTURE_PREF");
	}

	@Override
	protected String doInBackground(Void... params) {

		String result = null;

		if (AppUtils.isNetworkAvailable(context)) {
			try {
				result = ServerRequest.post(url, "id_utente", idUser, "preferiti", favorites).trim();
			} catch (IOException ex) {
				ex.printStackTrace();
				result = "ERROR";
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		Log.d(logTag, "preferiti: " + favorites + " -> " + res);
	}
}
