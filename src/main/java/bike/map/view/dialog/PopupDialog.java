/*
 * Shows the init_message string as HTML with tappable links in the popup layout; a close control
 * dismisses the dialog.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import bike.app.R;
import bike.app.ui.PreferencesStore;

public class PopupDialog extends Dialog implements View.OnClickListener {

    /**
     * Preferences are opened from getContext() during field initialization, which in Java runs
     * after the Dialog super constructor has returned.
     */
    private PreferencesStore prefs = new PreferencesStore(getContext());
    private String[] checkedStates;
    String tag = "AboutDialog";

    public PopupDialog(Context context) {
        super(context, R.style.Dialogtrasparent);
        setContentView(R.layout.dialogo_popup);
        setTitle("");
        setCancelable(true);

        TextView aboutText = findViewById(R.id.about_txt);
        aboutText.setText(Html.fromHtml(getContext().getString(R.string.init_message)));
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView chiudi = findViewById(R.id.close_btn_dialog);
        chiudi.setOnClickListener(new PopupDismissListener(this, this));

    }

    /**
     * The view is cast to CheckBox and its parent to LinearLayout, so a click from any other kind
     * of view throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        LinearLayout parent = (LinearLayout) view.getParent();
        int index = parent.indexOfChild(view);
        Log.d(tag, "index: "+index+" checked= "+checked);
        checkedStates[index] = String.valueOf(checked);
        prefs.putStringArray("FILTRI", checkedStates);

    }
}
