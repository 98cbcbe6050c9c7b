/*
 * Fills a RecyclerView list of RouteData places. Each row is drawn either as a close button or as
 * the place's name, marker bitmap, white service icons and distance from
 * MapsFragment.lastLocation. Clicks from all rows go through one shared View.OnClickListener,
 * which parses the clicked view's tag and passes it to the OnItemClickListener. The label and icon
 * tables are loaded from Categories once, in the constructor, and setItems swaps the backing list
 * and redraws every row.
 */
package bike.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bike.app.MapsFragment;
import bike.app.R;
import bike.bee.model.RouteData;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private static String TAG = "SearchAdapter";
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private ArrayList<String> labels;
    private ArrayList<Integer> iconIds;
    private Context context;
    private OnItemClickListener listener;
    private ArrayList<RouteData> items;
    /**
     * Every ViewHolder constructor assigns itself here, so this ends up as the holder created
     * last. That works for all rows because onClick uses only the clicked view's tag, not the
     * holder's own fields.
     */
    private View.OnClickListener clickListener;

    public SearchAdapter(ArrayList<RouteData> data, Context context,
                         OnItemClickListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.labels = Categories.getLabels(context);
        this.context = context;
        this.iconIds = Categories.getIconIds();
        // Holds the caller's list itself rather than a copy, so changes to it show once a notify
        // call redraws the rows.
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final int i) {
        // Recycled holders keep the previous row's icons, so the layout is emptied and hidden
        // first and made visible only after the new icons are in place.
        vh.servicesLayout.setVisibility(View.INVISIBLE);
        vh.servicesLayout.removeAllViews();

        // Spazio usato tra due icone di categoria
        int padding = AppUtils.dpToPx(5, context);

        // Recupero i dati della rotta
        RouteData item = items.get(i);
        // A row whose bee page field holds the string "close" is drawn as the close button
        // instead of data.
        if (item.getBeePage() != null &&
                item.getBeePage().equals("close")) {
            // Riga "close": mostro solo il layout di chiusura

            vh.dataLayout.setVisibility(View.GONE);
            vh.closeLayout.setVisibility(View.VISIBLE);
            vh.servicesLayout.setVisibility(View.GONE);
            vh.closeView.setTag(-1);
            vh.closeView.setOnClickListener(this.clickListener);

        } else {
            // Riga con i dati della struttura
            vh.dataLayout.setVisibility(View.VISIBLE);
            vh.closeLayout.setVisibility(View.GONE);

            // Imposto titolo, tag ed elenco categoria iconico
            vh.titleView.setText(items.get(i).getName());
            // onClick parses this tag with Integer.parseInt, so the id must be a numeric
            // string.
            vh.itemView.setTag(items.get(i).getId());
            vh.itemView.setOnClickListener(this.clickListener);

            Boolean color = false;

            Bitmap bmp = AppUtils.createMarkerBitmap(items.get(i),
                    iconIds,
                    context,
                    color,
                    null,
                    color);
            ImageView view = new ImageView(context);
            view.setImageBitmap(bmp);
            view.setPadding(0, 0, 0, padding);
            String categories = items.get(i).getServices();
            // The category is a comma-separated list of integers such as "79,83"; an entry that is
            // not a number (an empty category gives one empty entry) is skipped.
            String[] cat = categories.trim().split(",");
            // The marker bitmap sits at index 0 and each service icon is inserted at index 1, so
            // services appear in reverse order after it: "79,83" gives marker, 83, 79.
            vh.servicesLayout.addView(view, 0);
            for (String category : cat) {
                try {
                    // Non-numeric entries, ids outside 0 to 99, and ids whose white-icon slot
                    // holds -1 throw here or in the lookup below. The exception is caught, so such
                    // entries are simply left out.
                    int id = Integer.parseInt(category.trim());
                    ImageView icon = new ImageView(context);
                    icon.setImageDrawable(ContextCompat.getDrawable(context,
                            Categories.getWhiteIcons().get(id)));
                    icon.setColorFilter(ContextCompat.getColor(context, R.color.azzurro));
                    icon.setPadding(padding, padding, padding, padding);
                    vh.servicesLayout.addView(icon, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Calcolo la distanza dalla posizione dell'utente
            float[] results = new float[1];
            // Without a last location the distance text is not touched, so it keeps whatever the
            // view showed before.
            if (MapsFragment.lastLocation != null) {
                Location.distanceBetween(
                        AppUtils.parseLatLng(items.get(i)).latitude,
                        AppUtils.parseLatLng(items.get(i)).longitude,
                        MapsFragment.lastLocation.getLatitude(),
                        MapsFragment.lastLocation.getLongitude(),
                        results
                );
                // distanceBetween writes metres into results[0], and integer division by 1000
                // drops the remainder. So 2,750 m shows as "2 Km" and anything under 1,000 m as "0
                // Km".
                int distance = (int) results[0];
                vh.distanceView.setText(distance / 1000 + " Km");
            }
            vh.servicesLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setItems(ArrayList<RouteData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve.
        View v = inflater.inflate(R.layout.recycleview_row, viewGroup, false);
        return new ViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout servicesLayout;
        TextView titleView;
        LinearLayout dataLayout;
        FrameLayout closeLayout;
        TextView distanceView;
        TextView closeView;

        ViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.txt_nome_struttura_row);
            this.distanceView = itemView.findViewById(R.id.txt_dist_row);
            this.closeView = itemView.findViewById(R.id.txt_close_row);
            this.servicesLayout = itemView.findViewById(R.id.lay_servizi_row);
            this.dataLayout = itemView.findViewById(R.id.lay_row_datistruttura);
            this.closeLayout = itemView.findViewById(R.id.lay_row_close);
            clickListener = this;
        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "id_click: " + view.getTag().toString());
            // The listener receives the tag's value, not the adapter position: a place id for data
            // rows and -1 for the close row.
            listener.onItemClick(Integer.parseInt(view.getTag().toString()));
        }
    }


}
