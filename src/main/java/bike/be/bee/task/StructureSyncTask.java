/*
 * The constructor builds the progress dialog, and onPreExecute sets it up and shows it only when
 * asked. doInBackground fetches the array, turns each element into a RouteData through
 * readStructure, saves it and closes the database. onPostExecute then closes the dialog and hands
 * the result code to MessageDialog, which runs on both success and failure.
 */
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

	/**
	 * optString gives an empty string for a missing key, so an element that lacks some fields
	 * still yields a RouteData, with those fields empty, instead of stopping the sync.
	 */
	private RouteData readStructure(JSONObject obj) {
		// same column to field pairs as StructureDbHelper
		RouteData structure = new RouteData();
		structure.setId(obj.optString("id_struttura"));
		structure.setName(obj.optString("nome_struttura"));
		structure.setDescription(obj.optString("descrizione_struttura"));
		structure.setPhone(obj.optString("telefono_struttura"));
		structure.setWebsite(obj.optString("sito_struttura"));
		structure.setType(obj.optString("tipo_struttura"));
		structure.setPhoto(obj.optString("foto_struttura"));
		structure.setTags(obj.optString("tag_struttura"));
		structure.setOpeningHours(obj.optString("orari_struttura"));
		structure.setCoordinates(obj.optString("coordinate_struttura"));
		structure.setImages(obj.optString("immagini_struttura"));
		structure.setStatus(obj.optString("stato_struttura"));
		structure.setServices(obj.optString("servizi_struttura"));
		structure.setAddress(obj.optString("indirizzo_struttura"));
		structure.setPostCode(obj.optString("cap_struttura"));
		structure.setCity(obj.optString("citta_struttura"));
		structure.setBeePage(obj.optString("pagina_bee"));
		structure.setTrailDifficulty(obj.optString("difficolta_tracciato"));
		structure.setTrailDuration(obj.optString("durata_tracciato"));
		structure.setBikeType(obj.optString("tipo_bici"));
		structure.setRoadType(obj.optString("tipo_strada"));
		structure.setParentId(obj.optString("id_padre"));
		structure.setExtra(obj.optString("extra"));
		return structure;
	}

	@Override
	protected String doInBackground(Void... params) {

		// Stays no_internet unless the whole loop completes, so a failed download or a bad element
		// anywhere in the array ends the same way as being offline.
		String result = "no_internet";

		if (AppUtils.isNetworkAvailable(context)) {

			try {
				// A reply that is not a JSON array, such as an HTML error page, throws
				// JSONException here and nothing is saved.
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

		// The dialog is shown only when showDialog was true, so it may not be showing here.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		new MessageDialog(context, res);
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("download strutture...");
		// Cancelable lets the back key close the dialog, and that cancel goes through
		// TaskCancelListener.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new TaskCancelListener(this));
		if (showDialog) progressDialog.show();
	}
}
