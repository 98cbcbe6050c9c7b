/*
 * Shows a progress dialog that the back button cannot cancel, with its indeterminate spinner
 * tinted white.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

import bike.app.R;

public class WaitDialog extends Dialog {

    String tag = "AttesaDialog";

    public WaitDialog(Context context, String message) {
        super(context, R.style.Dialogtrasparent);
        setContentView(R.layout.dialogo_attendere);
        setTitle("");
        setCancelable(false);

        ProgressBar progressBar = findViewById(R.id.progressBarDialogo);
        // SRC_IN keeps the drawable's shape and replaces its color with the white resource.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);


    }
}
