/*
 * Shows a cancelable dialog with the given title, enlarged, above the given body. Both are
 * rendered as HTML with tappable links, and a close control dismisses the dialog.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import bike.app.R;
import bike.app.ui.PreferencesStore;

public class InfoDialog extends Dialog {


    String tag = "AboutDialog";
    private PreferencesStore prefs = new PreferencesStore(getContext());

    public InfoDialog(Context context, String title, String body) {
        super(context, R.style.Dialogtrasparent);
        setContentView(R.layout.dialogo_info);
        setTitle("");
        setCancelable(true);

        TextView infoText = findViewById(R.id.txt_info);
        // title and body go into the HTML unescaped, so any markup in them is rendered as markup.
        infoText.setText(Html.fromHtml("<big>" + title + "</big><br><br>" + body));
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView chiudi = findViewById(R.id.close_btn_dialog);

        chiudi.setOnClickListener(new InfoDismissListener(this, this));


    }

}
