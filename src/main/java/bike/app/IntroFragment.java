/*
 * Shows the intro slides in a pager with a circle indicator, and fades in the login layout as the
 * user pages towards the end. Page scroll events go to IntroPageChangeListener, which sets the
 * alpha of loginLayout. The hosting activity must implement OnIntroInteractionListener; onAttach
 * enforces this and onDetach clears it, so notifyListener does nothing after detach.
 */
package bike.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import bike.app.ui.IntroSlideAdapter;
import bike.app.ui.PreferencesStore;

import me.relex.circleindicator.CircleIndicator;

public class IntroFragment extends androidx.fragment.app.Fragment {

    static final String TAG = "d";

    private Button okButton;
    private ViewPager pager;
    private CircleIndicator indicator;
    /**
     * Package-visible so IntroPageChangeListener can change its alpha during paging.
     */
    FrameLayout loginLayout;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate when arguments are present.
     */
    private String param1, param2;

    private OnIntroInteractionListener listener;
    private PreferencesStore session;

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        // Clearing the listener makes notifyListener a no-op once the fragment has left its
        // activity.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        pager = view.findViewById(R.id.pager_intro);
        indicator = view.findViewById(R.id.intro_indicator);
        loginLayout = view.findViewById(R.id.lay_login);

        pager.setAdapter(new IntroSlideAdapter(getActivity()));
        okButton = view.findViewById(R.id.btn_ok_intro);

        // The indicator is bound after the pager has its adapter.
        indicator.setViewPager(pager);

        okButton.setOnClickListener(new SelectOneClickListener(this));

        // fades the login layout in while paging towards the last slides
        pager.addOnPageChangeListener(new IntroPageChangeListener(this));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnIntroInteractionListener) {
            listener = (OnIntroInteractionListener) context;
        } else {
            // Any host that does not implement the interface makes attaching fail at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // Container activity must implement this interface
    public interface OnIntroInteractionListener {
        void onIntroAction(Integer action);
    }

    /**
     * Forwards an action code to the host activity; dropped when no listener is attached.
     */
    public void notifyListener(Integer action){
        if (listener != null) listener.onIntroAction(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        Log.d(TAG, "On Create");
        // A new preferences store is built from the activity on each onCreate.
        session = new PreferencesStore(getActivity());
    }
}
