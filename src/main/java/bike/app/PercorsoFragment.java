/*
 * Shows a route view for one structure: a chart borrowed from MapsFragment's shared graphView and
 * a speed text refreshed once a second by ProgressTickRunnable while active is true. structureId
 * comes from the arguments in onCreate or from saved state in onActivityCreated; only values above
 * -1 add the chart and are reported to the host on each onResume. While resumed, the fragment
 * listens for "bee_broadcast" intents, whose back_pressed message, like the exit button, runs
 * closePercorso. The host activity must implement PercorsoCallbacks, checked in onAttach.
 */
package bike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Objects;

import androidx.fragment.app.Fragment;
import bike.app.ui.AnimationFactory;

public class PercorsoFragment extends Fragment {
    /**
     * Also prefixes the log tag used by BackPressedReceiver.
     */
    static String TAG = "FragmentPercorso";
    private PercorsoFragment.PercorsoCallbacks listener;
    /**
     * Holds -100 until an id is read; any value of -1 or below counts as no structure, so neither
     * the chart nor the onResume notification happens.
     */
    private int structureId = -100;
    private Context appContext;
    private FrameLayout chartContainer;
    TextView infoText;
    /**
     * Read by ProgressTickRunnable before each tick; false stops the rescheduling.
     */
    boolean active = true;
    /**
     * The same instance is registered in onResume() and unregistered in onPause(); a new instance would not
     * match the registered one.
     */
    private BroadcastReceiver backReceiver = new BackPressedReceiver(this);

    /**
     * Clearing the container detaches graphView when it was added here, so it has no parent left
     * in this view, and -1008 is then sent to the host.
     */
    final void closePercorso() {
        this.chartContainer.removeAllViews();
        this.notifyListener(-1008);
    }

    /**
     * graphView is a static shared with MapsFragment. It is restyled here and returned hidden.
     */
    private View buildChartView() {
        MapsFragment.graphView.setBackgroundColor(this.getResources().getColor(R.color.semi_trasparente_light));
        MapsFragment.graphView.getGridLabelRenderer().setTextSize(0.0F);
        MapsFragment.graphView.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        MapsFragment.graphView.getGridLabelRenderer().setVerticalLabelsVisible(false);
        MapsFragment.graphView.setPadding(0, 0, 0, 0);
        MapsFragment.graphView.setVisibility(View.GONE);
        return MapsFragment.graphView;
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            // The key is read from getArguments() and not from the bundle passed in. A missing key gives -1.
            this.structureId = this.getArguments().getInt("id_struttura", -1);
            Log.d(TAG, "readBundle " + bundle.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; requireNonNull throws if the fragment has no
        // activity at this point.
        Objects.requireNonNull(this.getActivity()).unregisterReceiver(this.backReceiver);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "OnResume id" + this.structureId);
        // While a structure is set, its id is re-sent to the listener on every onResume() call.
        if (this.structureId > -1) {
            this.notifyListener(this.structureId);
        }

        super.onResume();
        // Registered on the activity, so only broadcasts with action bee_broadcast reach
        // BackPressedReceiver, and only while the fragment is resumed.
        Objects.requireNonNull(this.getActivity()).registerReceiver(this.backReceiver, new IntentFilter("bee_broadcast"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.appContext = this.getActivity().getApplicationContext();
        View rootView = inflater.inflate(R.layout.fragment_percorso, container, false);
        this.infoText = rootView.findViewById(R.id.txt_varie_percorso);
        FrameLayout exitBtn = rootView.findViewById(R.id.lay_exit_percorso);
        exitBtn.setOnClickListener(new PercorsoExitListener(this));
        this.chartContainer = rootView.findViewById(R.id.lay_grafico_percorso);
        // This check sees the id from the arguments; onActivityCreated, which can restore a saved
        // id, runs after onCreateView.
        if (structureId > -1) {
            try {
                View chartView = this.buildChartView();
                // A View can have only one parent and addView throws if graphView is still
                // attached elsewhere, so it is detached first.
                if (chartView.getParent() != null) {
                    ((ViewGroup) chartView.getParent()).removeView(chartView);
                }

                this.chartContainer.addView(chartView);
                chartView.setAnimation(new AnimationFactory().fadeIn(chartView, 800));
            } catch (Exception e) {
                // Any failure leaves the container without the chart; the rest of the view is
                // still built and returned.
                e.printStackTrace();
            }
        }

        // Starts the once-per-second speed refresh, which runs until onDestroyView.
        active = true;
        // Bound to the main thread's looper, since onCreateView runs there, so each tick may
        // update infoText.
        Handler handler = new Handler();
        handler.postDelayed(new ProgressTickRunnable(this,handler), 1000);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ends the speed refresh of this view
        active = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host lacks PercorsoCallbacks, rather than failing later
        // inside notifyListener.
        if (!(context instanceof PercorsoFragment.PercorsoCallbacks)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        } else {
            this.listener = (PercorsoFragment.PercorsoCallbacks)context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 for a bundle without the key, and 0 counts as a set structure.
            this.structureId = savedInstanceState.getInt("id_struttura");
            Log.d(TAG, "id struttura: " + this.structureId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so an id from the arguments is already in place for the chart
        // check there.
        this.readArguments(this.getArguments());
    }

    /**
     * Does nothing before onAttach or after onDetach, when listener is null; the positions sent
     * are structure ids or -1008 from closePercorso.
     */
    public void notifyListener(int position) {
        if (this.listener != null) {
            this.listener.onSearchPositionChanged(position);
        }

    }

    public interface PercorsoCallbacks {
        void onSearchPositionChanged(int position);
    }
}
