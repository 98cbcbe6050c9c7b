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
 * Posts ID_USER and the favourite ids of STRUTTURE_PREF (space separated) to the server. The
 * result is the server reply, "ERROR" after an IOException, or null when offline; it is only
 * logged.
 */
public class PostFavoritesTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/preferiti.php";
	private ProgressDialog progressDialog;
	private String idUser;
	private String favorites;

	private String logTag = "PostPreferiti";

	public PostFavoritesTask(Context c) {

		this.context = c;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
		// Read once here, so later changes do not affect this task.
		PreferencesStore ps = new PreferencesStore(context);
		idUser = ps.getString2("ID_USER");
		favorites = ps.getString2("STRUTTURE_PREF");
	}

	@Override
	protected String doInBackground(Void... arg0) {

		String result = null;

		if (AppUtils.isNetworkAvailable(context)) {

			HttpURLConnection con = null;
			try {
				String data = "id_utente=" + URLEncoder.encode(idUser, "UTF-8")
						+ "&preferiti=" + URLEncoder.encode(favorites, "UTF-8");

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

		Log.d(logTag, "preferiti: " + favorites + " -> " + res);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("invio preferiti...");
		progressDialog.setCancelable(false);
	}
}
