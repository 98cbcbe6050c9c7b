package bike.be.bee.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;

import java.io.IOException;

/**
 * Posts one interaction: ID_USER, the structure id, the interaction code and the last known
 * position (-1, -1 when unknown). The result is the server reply, "ERROR" after an IOException,
 * or null when offline; it is only logged.
 */
public class InteractionSaveTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/interazione.php";
	private String idUser;
	private double latitude;
	private double longitude;
	private int structureId;
	private int code;

	private String logTag = "PostInterazione";

	public InteractionSaveTask(Context c, double lat, double lng, int id, int cod) {

		this.context = c;
		Log.d(logTag, url);
		idUser = new PreferencesStore(context).getString("ID_USER");
		latitude = lat;
		longitude = lng;
		structureId = id;
		code = cod;
	}

	@Override
	protected String doInBackground(Void... params) {

		String result = null;

		if (AppUtils.isNetworkAvailable(context)) {
			try {
				result = ServerRequest.post(url, "id_utente", idUser, "id_struttura", structureId,
						"codice", code, "lat", latitude, "lng", longitude).trim();
			} catch (IOException ex) {
				ex.printStackTrace();
				result = "ERROR";
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		Log.d(logTag, "interazione " + code + " struttura " + structureId + ": " + res);
	}
}
