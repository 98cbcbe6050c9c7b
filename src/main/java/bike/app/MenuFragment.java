/*
 * Builds the menu screen: inflates fragment_menu, gives each button its own listener object built
 * with this fragment, shows the app version, and fills the user area with the stored NAME and an
 * avatar read from a fixed file. The logout button starts hidden and opens a confirmation dialog
 * through LogoutClickListener. The host activity must implement OnMenuItemListener, checked in
 * onAttach, and receives positions through notifyListener until onDetach clears the reference.
 */
package bike.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;
import bike.app.ui.SearchAdapter;
import bike.app.ui.StoragePaths;

public class MenuFragment extends Fragment {
    Button logoutBtn;
    LinearLayout userLayout, mainLayout;

    private OnMenuItemListener listener;

    private SearchAdapter routeChart = null;
    private MenuCallbacks callbacks;

    private String param1;
    private String param2;

    /**
     * Clearing listener turns notifyListener into a no-op until the next onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        this.callbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        TextView txtAbout = rootView.findViewById(R.id.about_txt);
        ImageView userPic = rootView.findViewById(R.id.user_pic_menu);
        TextView userName = rootView.findViewById(R.id.txt_username_menu);

        logoutBtn = rootView.findViewById(R.id.logout_btn);
        // Starts hidden each time the view is built; nothing in this method makes it visible
        // again.
        logoutBtn.setVisibility(View.GONE);

        // gestisco menu utente
        userLayout = rootView.findViewById(R.id.lay_user_settings);
        Button btnInfo =  rootView.findViewById(R.id.about_btn);
        mainLayout = rootView.findViewById(R.id.lay_main_menu);

        Button btnBee =  rootView.findViewById(R.id.diventa_bee_btn);
        Button btnFavorites =  rootView.findViewById(R.id.mostra_preferiti_btn);
        Button btnShareApp = rootView.findViewById(R.id.share_app_btn);
        Button btnContact = rootView.findViewById(R.id.contac_btn);

        btnFavorites.setOnClickListener( new FavoritesClickListener(this));
        btnBee.setOnClickListener(new BecomePointClickListener(this));
        btnShareApp.setOnClickListener(new ShareClickListener(this));
        btnContact.setOnClickListener(new ContactClickListener(this));

        // Example: a version name of 2.1 is shown as "Version 2.1".
        String version = "Version " + AppUtils.getAppVersionName(getActivity());
        txtAbout.setText(version);
        btnInfo.setOnClickListener(new InfoDialogClickListener(this));

        PreferencesStore store = new PreferencesStore(getActivity());
        // The photo is always read from the same fixed file name under the base directory, and
        // userPic shows whatever loadCircularDrawable returns for it.
        String fileName = StoragePaths.getAvatarDir(getActivity()) + "/userPhoto.jpg";
        Drawable drawable = AppUtils.loadCircularDrawable(getActivity(),fileName,55);
        userPic.setImageDrawable(drawable);
        // Shows the string stored under NAME; what appears when nothing is stored depends on
        // PreferencesStore.getString.
        userName.setText(store.getString("NAME"));

        userLayout.setOnClickListener(new ToggleButtonClickListener(this));
        logoutBtn.setOnClickListener(new LogoutClickListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnMenuItemListener is rejected here with a
        // RuntimeException, so the cast below cannot fail.
        if (!(context instanceof OnMenuItemListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        this.listener = (OnMenuItemListener)context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Without arguments both fields stay null; with arguments, a missing key also gives
            // null.
            this.param1 = this.getArguments().getString("param1");
            this.param2 = this.getArguments().getString("param2");
        }
    }

    /**
     * Forwards the position only while attached; calls made before onAttach or after onDetach are
     * dropped.
     */
    public void notifyListener(int position) {

        if (this.listener != null) {
            this.listener.onSearchPositionChanged(position);
        }
    }

    public interface MenuCallbacks {
    }

    public interface OnMenuItemListener {
        void onSearchPositionChanged(int position);
    }
}
