package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.StructureDbHelper;
import bike.app.ui.AppUtils;
import bike.app.ui.MessageDialog;
import bike.bee.model.RouteData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Downloads the places as a JSON array whose keys are the column names of StructureDbHelper and
 * saves each one there. Sends "dwn_strutt_ok" when done, or "no_internet" when offline or when the
 * download or the reply fails.
 */
public class StructureSyncTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "http://www.routes.example/php/strutture.php";
	private boolean showDialog;
	private ProgressDialog progressDialog;

	private String logTag = "SincStrutture";

	public StructureSyncTask(Context c, boolean show) {

		this.context = c;
		this.showDialog = show;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
	}

	private RouteData readStructure(JSONObject obj) {
		// same column to field pairs as StructureDbHelper
		RouteData str2 = new RouteData();
		str2.setTitle(obj.optString("id_struttura"));
		str2.setSubtitle(obj.optString("nome_struttura"));
		str2.setDate(obj.optString("descrizione_struttura"));
		str2.setDescription(obj.optString("telefono_struttura"));
		str2.setTime(obj.optString("sito_struttura"));
		str2.setDistance(obj.optString("tipo_struttura"));
		str2.setDuration(obj.optString("foto_struttura"));
		str2.setSpeed(obj.optString("tag_struttura"));
		str2.setAltitude(obj.optString("orari_struttura"));
		str2.setLongitude(obj.optString("coordinate_struttura"));
		str2.setLatitude(obj.optString("immagini_struttura"));
		str2.setDifficulty(obj.optString("stato_struttura"));
		str2.setCategory(obj.optString("servizi_struttura"));
		str2.setRegion(obj.optString("indirizzo_struttura"));
		str2.setPhotoUrl(obj.optString("cap_struttura"));
		str2.setGpxUrl(obj.optString("citta_struttura"));
		str2.setElevation(obj.optString("pagina_bee"));
		str2.setAuthor(obj.optString("difficolta_tracciato"));
		str2.setNotes(obj.optString("durata_tracciato"));
		str2.setRating(obj.optString("tipo_bici"));
		str2.setTags(obj.optString("tipo_strada"));
		str2.setColor(obj.optString("id_padre"));
		str2.setLocation(obj.optString("extra"));
		return str2;
	}

	@Override
	protected String doInBackground(Void... arg0) {

		String result = "no_internet";

		if (AppUtils.isNetworkAvailable(context)) {

			try {
				JSONArray array = new JSONArray(ServerRequest.get(url));
				StructureDbHelper db = new StructureDbHelper(context);
				for (int i = 0; i < array.length(); i++) {
					db.save(readStructure(array.getJSONObject(i)));
				}
				db.close();
				Log.d(logTag, "strutture scaricate: " + array.length());
				result = "dwn_strutt_ok";

			} catch (IOException | JSONException ex) {
				ex.printStackTrace();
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

		progressDialog.setMessage("download strutture...");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new TaskCancelListener(this));
		if (showDialog) progressDialog.show();
	}
}
