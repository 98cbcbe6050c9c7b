/*
 * Fetches one named GPX route into the app's gpx directory on a background thread, then hands the
 * route name and a status text to a GpxCallback on the UI thread. The constructor builds the
 * remote URL from the name, and doInBackground calls downloadGpx. That method compares the remote
 * byte count with any local copy and rewrites the file only when the two differ. Offline, an
 * existing local copy is reported by its name instead.
 */
package bike.be.bee.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bike.app.ui.AppUtils;
import bike.app.ui.StoragePaths;

import com.google.android.gms.common.util.IOUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class GpxDownloadTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String url = "";
	private String gpxName;
	private ProgressDialog progressDialog;
	private GpxCallback callback;

	private String gpxPath;
	private String logTag = "downGpx";

	public interface GpxCallback {

		public void onDownloaded(String fileName, String res);
	}

	/**
	 * The name is appended to the URL path as it is, without any encoding.
	 */
	public GpxDownloadTask(Context c, String name, GpxCallback cb) {

		this.context = c;
		this.callback = cb;
		progressDialog = new ProgressDialog(c);
		Log.d(logTag, url);
		// The route name forms both the remote path, name + ".gpx", and the local file name in
		// the gpx directory.
		url = "http://www.routes.example/php/gpx/" + name+ ".gpx";

		gpxName = name;
		gpxPath = AppUtils.getPath(context);
	}

	/**
	 * Returns "OK" when the file was written or the sizes already match, the route name when
	 * offline with a local copy, "no_internet" when offline without one, and "ERROR" on any
	 * IOException.
	 */
	private String downloadGpx(String fileUrl, String directory){
		String result = "ERROR";
		if (AppUtils.isNetworkAvailable(context)) {

			try {
			    URL remoteUrl =new URL(fileUrl);
			    // size of the local copy, 0 when there is none
			    int localSize = new File(StoragePaths.getGpxDir(context) + "/" + gpxName+ ".gpx").exists()
			    		? IOUtils.toByteArray(new FileInputStream(StoragePaths.getGpxDir(context) + "/" + gpxName+ ".gpx")).length : 0;
			    
			    byte[] remoteBytes = IOUtils.toByteArray(new DataInputStream(remoteUrl.openStream()));
			    
			    // Only lengths are compared, after the whole remote file has been read into
			    // memory. A 1200-byte remote file over a 1200-byte local one leaves the local file
			    // untouched, even if the contents differ.
			    if(localSize!=remoteBytes.length){
					File file = new File(directory);
				    FileOutputStream fileOutput = new FileOutputStream(file);
					fileOutput.write(remoteBytes);

			        fileOutput.flush();
				    fileOutput.close();
				    result = "OK";
				    Log.d(logTag, "gpx downloaded");
			    } else {

			    	Log.d(logTag, "gpx già esistente");
			    	result = "OK";
			    }
			
			} catch (IOException ex) {
				ex.printStackTrace();
				
			}
			
		} else {
			
			// offline: the local copy, when there is one, stands in for the download
			if(new File(StoragePaths.getGpxDir(context) + "/" + gpxName+ ".gpx").exists())
				result = gpxName;
			else 
				result ="no_internet";
		}
		
		return result;
	}


	@Override
	protected String doInBackground(Void... params) {

		String result = "ERROR";

		// downloadGpx checks the network itself, and offline answers with a local copy
		if (url != null && url.contains("http")) {
			result = downloadGpx(url, StoragePaths.getGpxDir(context) + "/" + gpxName+ ".gpx");
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String res) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// Callers receive the status trimmed, so they compare against the plain strings produced
		// by downloadGpx.
		callback.onDownloaded(gpxName,res.trim());
	}

	@Override
	protected void onPreExecute() {

		progressDialog.setMessage("download gpx...");
		progressDialog.setCancelable(false);
	}
}
