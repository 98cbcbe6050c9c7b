/*
 * Supplies the Google Maps info-window views for the fragment's markers as vertical LinearLayouts
 * that are set to GONE and carry no visible content. Under the Maps API, getInfoWindow is asked
 * first and a non-null result replaces the whole window; getInfoContents is consulted only when it
 * returns null.
 */
package bike.app;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final MapsFragment fragment;

    InfoWindowAdapter(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Built from the fragment's stored context, whereas getInfoContents uses getActivity().
        LinearLayout info = new LinearLayout(fragment.context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setVisibility(View.GONE);
        return info;
    }

    @Override
    public View getInfoContents(Marker marker) {
        androidx.fragment.app.FragmentActivity context = fragment.getActivity();
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setVisibility(View.GONE);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setBackground(null);
        title.setTypeface(null, Typeface.BOLD);
        title.setText("");

        TextView snippet = new TextView(context);
        // Transparent color plus empty text leaves the snippet with nothing visible even if its
        // layout were shown.
        snippet.setTextColor(Color.TRANSPARENT);
        snippet.setBackground(null);
        snippet.setText("");

        info.addView(title);
        info.addView(snippet);

        return info;
    }
}
