/*
 * Shows a dimmed, cancelable info dialog for a route with two controls. One dismisses it; the
 * other is wired to OpenRouteClickListener with the context, the route data and this dialog.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import bike.app.R;
import bike.bee.model.RouteData;
import bike.app.ui.PreferencesStore;

public class RouteDialog extends Dialog {

    String tag = "PercorsoDialog";
    private PreferencesStore prefs = new PreferencesStore(getContext());

    public RouteDialog(final Context context, final RouteData beePointPercorso) {
        // Uses DialogtrasparentDimmed rather than the Dialogtrasparent style used by the other
        // dialogs in this package.
        super(context, R.style.DialogtrasparentDimmed);
        setContentView(R.layout.dialogo_percorso);
        setTitle("");
        setCancelable(true);

        TextView aboutText = findViewById(R.id.about_txt);
        TextView navigator = findViewById(R.id.txt_open_nav);
        aboutText.setText(Html.fromHtml("<big>" + "Info" + "</big>" +
                "<br><br>" + getContext().getString(R.string.popup_percorso)));
        // Links in the popup_percorso text become tappable through LinkMovementMethod.
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView chiudi = findViewById(R.id.close_btn_dialog);
        chiudi.setOnClickListener(new RouteDismissListener(this, this));

        navigator.setOnClickListener(new OpenRouteClickListener(this,context,beePointPercorso,this));
    }

}
