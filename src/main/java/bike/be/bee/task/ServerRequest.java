/*
 * get and post both end in send, which opens one connection per call, writes a form body only for
 * post, reads the whole reply as UTF-8 text and disconnects in the finally, so also after an
 * IOException.
 */
package bike.be.bee.task;

import com.google.android.gms.common.util.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The server calls of the tasks: a GET, or a POST of form fields given as name, value pairs.
 * Each answers the reply text.
 */
final class ServerRequest {

	private ServerRequest() {
	}

	static String get(String url) throws IOException {
		return send(url, null);
	}

	static String post(String url, Object... fields) throws IOException {
		StringBuilder data = new StringBuilder();
		// Fields must come in name, value pairs; only values are URL-encoded. For example
		// ("id_utente", 7, "codice", 3) gives id_utente=7&codice=3.
		for (int i = 0; i < fields.length; i += 2) {
			if (i > 0) data.append('&');
			data.append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
		}
		return send(url, data.toString());
	}

	private static String send(String url, String form) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (form != null) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			return new String(IOUtils.toByteArray(con.getInputStream()), "UTF-8");
		} finally {
			con.disconnect();
		}
	}
}
