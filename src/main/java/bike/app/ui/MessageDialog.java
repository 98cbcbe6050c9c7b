package bike.app.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Invia in broadcast ("bee_broadcast") un messaggio. Message è la stringa con
 * il corpo del messaggio
 */
public class MessageDialog {
	Context context;

	public MessageDialog(final Context context, String message) {
		this.context = context;
		Intent intent1 = new Intent("bee_broadcast");
		// add data
		intent1.putExtra("message", message);
		context.sendBroadcast(intent1);
	}

}
