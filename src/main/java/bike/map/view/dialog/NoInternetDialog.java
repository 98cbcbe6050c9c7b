/*
 * Uses the same title-and-body HTML layout as the info dialog, but its close control can also
 * finish the hosting activity, depending on finishOnDismiss.
 */
package bike.map.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import bike.app.R;

public class NoInternetDialog extends Dialog {



    String tag = "NoInternetDialog";

    /**
     * An Activity is required rather than a plain Context because the close handler may call
     * finish on it.
     */
    public NoInternetDialog(Activity context, String title, String body, Boolean finishOnDismiss) {
        super(context, R.style.Dialogtrasparent);
        setContentView(R.layout.dialogo_info);
        setTitle("");
        setCancelable(true);

        TextView infoText = findViewById(R.id.txt_info);
        infoText.setText(Html.fromHtml("<big>" + title + "</big><br><br>" + body));
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView chiudi = findViewById(R.id.close_btn_dialog);

        chiudi.setOnClickListener(new NoInternetDismissListener(this, this,finishOnDismiss,context));

    }

}
