package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;

import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts one interaction: ID_USER, the structure id, the interaction code and the last known
 * position (-1, -1 when unknown). The result is the server reply, "ERROR" after an IOException,
 * or null when offline; it is only logged.
 */
public class InteractionSaveTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/interazione.php";
	private ProgressDialog progressDialog;
	private String idUser;
	private double latitude;
	private double longitude;
	private int structureId;
	private int code;

	private String logTag = "PostInterazione";

	public InteractionSaveTask(Context c, double lat, double lng, int id, int cod) {

		this.context = c;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
		idUser = new PreferencesStore(context).getString2("ID_USER");
		latitude = lat;
		longitude = lng;
		structureId = id;
		code = cod;
	}

	@Override
	protected String doInBackground(Void... arg0) {

		String result = null;

		if (AppUtils.isNetworkAvailable(context)) {

			HttpURLConnection con = null;
			try {
				String data = "id_utente=" + URLEncoder.encode(idUser, "UTF-8")
						+ "&id_struttura=" + structureId
						+ "&codice=" + code
						+ "&lat=" + latitude
						+ "&lng=" + longitude;

				con = (HttpURLConnection) new URL(url).openConnection();
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();

				result = new String(IOUtils.toByteArray(con.getInputStream()), "UTF-8").trim();

			} catch (IOException ex) {
				ex.printStackTrace();
				result = "ERROR";

			} finally {

				if (con != null)
					con.disconnect();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		Log.d(logTag, "interazione " + code + " struttura " + structureId + ": " + res);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("invio interazione...");
		progressDialog.setCancelable(false);
	}
}
