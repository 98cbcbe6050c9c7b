package bike.map.view.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import bike.app.ui.AppUtils;
import bike.bee.model.RouteData;

/**
 * Closes the dialog and opens the navigator towards the route point, as the navigate button of
 * the structure card does. The owner is stored but not read here.
 */
class OpenRouteClickListener implements View.OnClickListener {
    final RouteDialog owner;
    final Context context;
    final RouteData route;
    final Dialog dialog;

    OpenRouteClickListener(RouteDialog owner, Context context, RouteData route, Dialog dialog) {
        this.owner = owner;
        this.context = context;
        this.route = route;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Toast.makeText(context, "Start navigation", Toast.LENGTH_SHORT).show();
        if (AppUtils.isGoogleMapsInstalled(context)) {
            LatLng position = AppUtils.parseLatLng(route);
            String navigation = String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)", position.latitude, position.longitude, "");
            Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(navigation));
            // The Maps app first; if it is not found, any app able to view the URI.
            navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

            try {
                context.startActivity(navigationIntent);
            } catch (ActivityNotFoundException ex) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(navigation)));
                } catch (ActivityNotFoundException innerEx) {
                    Toast.makeText(context, "Navigation app not found", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(context, "Navigation app not found", Toast.LENGTH_SHORT).show();
        }
    }
}
