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

import b.k.a.h;
import bike.app.ui.AnimationFactory;

public class PercorsoFragment extends h {
    static String TAG = "FragmentPercorso";
    private PercorsoFragment.PercorsoCallbacks listener;
    /**
     * -100 means no structure. Only values above -1 build the chart and trigger the resume
     * notification, and a missing argument key reads as -1, which also counts as none.
     */
    private int structureId = -100;
    private Context appContext;
    private FrameLayout chartContainer;
    TextView infoText;
    boolean active = true;
    /**
     * The same instance is registered in S() and unregistered in R(); a new instance would not
     * match the registered one.
     */
    private BroadcastReceiver backReceiver = new BackPressedReceiver(this);

    /**
     * Empties the chart container and then sends -1008 to the listener.
     */
    final void closePercorso() {
        this.chartContainer.removeAllViews();
        this.notifyListener(-1008);
    }

    /**
     * graphView is a static shared with MapsFragment. It is restyled here and returned hidden,
     * since 8 is View.GONE.
     */
    private View buildChartView() {
        MapsFragment.graphView.setBackgroundColor(this.w().getColor(R.color.semi_trasparente_light));
        MapsFragment.graphView.getGridLabelRenderer().a(0.0F);
        MapsFragment.graphView.getGridLabelRenderer().c(false);
        MapsFragment.graphView.getGridLabelRenderer().d(false);
        MapsFragment.graphView.setPadding(0, 0, 0, 0);
        MapsFragment.graphView.setVisibility(8);
        return MapsFragment.graphView;
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            // The key is read from j() and not from the bundle passed in. A missing key gives -1.
            this.structureId = this.j().getInt("id_struttura", -1);
            Log.d(TAG, "readBundle " + bundle.toString());
        }
    }

    @Override
    public void Q() {
        super.Q();
        this.listener = null;
    }

    @Override
    public void R() {
        super.R();
        Objects.requireNonNull(this.e()).unregisterReceiver(this.backReceiver);
    }

    @Override
    public void S() {
        Log.d(TAG, "OnResume id" + this.structureId);
        // While a structure is set, its id is re-sent to the listener on every S() call.
        if (this.structureId > -1) {
            this.notifyListener(this.structureId);
        }

        super.S();
        Objects.requireNonNull(this.e()).registerReceiver(this.backReceiver, new IntentFilter("bee_broadcast"));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.appContext = this.e().getApplicationContext();
        View rootView = inflater.inflate(R.layout.fragment_percorso, container, false);
        this.infoText = rootView.findViewById(R.id.txt_varie_percorso);
        FrameLayout exitBtn = rootView.findViewById(R.id.lay_exit_percorso);
        exitBtn.setOnClickListener(new PercorsoExitListener(this));
        if (structureId > -1) {
            try {
                View chartView = this.buildChartView();
                // A view can have only one parent. The shared graph must leave its previous
                // container first, or addView throws IllegalStateException.
                if (chartView.getParent() != null) {
                    ((ViewGroup) chartView.getParent()).removeView(chartView);
                }

                this.chartContainer = rootView.findViewById(R.id.lay_grafico_percorso);
                this.chartContainer.addView(chartView);
                chartView.setAnimation(new AnimationFactory().fadeIn(chartView, 800));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Starts the once-per-second speed refresh. Each call of this method starts a separate
        // chain.
        Handler handler = new Handler();
        handler.postDelayed(new ProgressTickRunnable(this,handler), 1000);

        return rootView;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The host must implement PercorsoCallbacks, otherwise attaching throws.
        if (!(context instanceof PercorsoFragment.PercorsoCallbacks)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        } else {
            this.listener = (PercorsoFragment.PercorsoCallbacks)context;
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Restored state overrides structureId. A saved state without the key yields 0, which
        // counts as a valid structure.
        if (savedInstanceState != null) {
            this.structureId = savedInstanceState.getInt("id_struttura");
            Log.d(TAG, "id struttura: " + this.structureId);
        }

    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        this.readArguments(this.j());
    }

    public void notifyListener(int position) {
        if (this.listener != null) {
            this.listener.onSearchPositionChanged(position);
        }

    }

    public interface PercorsoCallbacks {
        void onSearchPositionChanged(int position);
    }
}
