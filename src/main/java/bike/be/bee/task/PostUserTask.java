package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.MessageDialog;
import bike.app.ui.PreferencesStore;

import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts NAME, EMAILE (as stored, already encoded) and FB_ID to the server, which answers with the
 * user id. The id is stored as ID_USER and "user_ID_ok" is sent; when offline, on an error or on
 * an empty reply "no_internet" is sent instead.
 */
public class PostUserTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/utente.php";
	private ProgressDialog progressDialog;
	private PreferencesStore preferences;

	private String logTag = "PostUtente";

	public PostUserTask(Context c) {

		this.context = c;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
		preferences = new PreferencesStore(context);
	}

	@Override
	protected String doInBackground(Void... arg0) {

		String result = "no_internet";

		if (AppUtils.isNetworkAvailable(context)) {

			HttpURLConnection con = null;
			try {
				String data = "nome=" + URLEncoder.encode(preferences.getString2("NAME"), "UTF-8")
						+ "&email=" + URLEncoder.encode(preferences.getString2("EMAILE"), "UTF-8")
						+ "&fb_id=" + URLEncoder.encode(preferences.getString2("FB_ID"), "UTF-8");

				con = (HttpURLConnection) new URL(url).openConnection();
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();

				String idUser = new String(IOUtils.toByteArray(con.getInputStream()), "UTF-8").trim();
				Log.d(logTag, "id utente: " + idUser);
				if (idUser.length() > 0) {
					preferences.putString("ID_USER", idUser);
					result = "user_ID_ok";
				}

			} catch (IOException ex) {
				ex.printStackTrace();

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

		new MessageDialog(context, res);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("invio utente...");
		progressDialog.setCancelable(false);
	}
}
