/*
 * Builds a cancelable about dialog showing a heading, the about_text string and the app's version
 * name as HTML, with a close control that dismisses it.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import bike.app.R;
import bike.app.ui.AppUtils;

public class AboutDialog extends Dialog {


    String tag = "AboutDialog";

    public AboutDialog(Context context) {
        super(context, R.style.Dialogtrasparent);
        setContentView(R.layout.dialogo_popup);
        setTitle("");
        setCancelable(true);

        TextView aboutText = findViewById(R.id.about_txt);
        aboutText.setText(Html.fromHtml("<big>" + "About" + "</big>" +
                "<br><br>" + getContext().getString(R.string.about_text)+
                "<br><br>Version "+ AppUtils.getAppVersionName(getContext())));
        // LinkMovementMethod makes links inside the HTML text tappable.
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView chiudi = findViewById(R.id.close_btn_dialog);
        // The dialog is passed twice, once as owner and once as the dialog to dismiss.
        chiudi.setOnClickListener(new AboutDismissListener(this, this));

    }

}
