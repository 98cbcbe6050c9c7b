/*
 * Shows one point of interest as a card that switches between a closed state and an open state.
 * The closed state has a square preview image beside the title. The open state adds a full-width
 * slideshow, description, opening hours, service icons and action buttons. onCreateView looks up
 * the record by structureId through StructureDbHelper, resets the layout, and calls loadStruttura
 * to fill the views; loadStruttura also starts a PreviewDownloadTask, whose onResult reloads the
 * preview from disk. Records with parent id "131" are shown as trails: the pager holds the shared
 * MapsFragment.graphView and a trail info view, and a route button runs TrackCheckTask against the
 * stored GPX file. Button clicks go through onButtonClick, which may update the space-separated
 * STRUTTURE_PREF favorites string and then reports an interaction code through
 * AppUtils.postInteraction. The host activity must implement OnStrutturaListener; it gets the
 * shown id on each resume, and -1007 when the user is near a trail.
 */
package bike.app;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import bike.map.view.dialog.WaitDialog;
import bike.map.view.dialog.RouteDialog;
import bike.bee.model.RouteData;
import bike.be.bee.task.PostFavoritesTask;
import bike.be.bee.task.PreviewDownloadTask;
import bike.app.ui.AppUtils;
import bike.app.ui.Categories;
import bike.app.ui.HeightAnimation;
import bike.app.ui.PhotoSlideAdapter;
import bike.app.ui.PreferencesStore;
import bike.app.ui.StoragePaths;
import bike.app.ui.TrackSlideAdapter;
import me.relex.circleindicator.CircleIndicator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class StrutturaFragment extends Fragment implements PreviewDownloadTask.PreviewCallback {
    static String TAG = "FragmentStruttura";
    private RouteData struttura;
    /**
     * Stays -100 until onCreate reads an id. Only values above -1 are looked up in
     * StructureDbHelper and sent to the listener, and -72 selects the user name and avatar view
     * instead of a structure.
     */
    private int structureId = -100;
    private OnStrutturaListener listener;
    private ImageView previewImage;
    private ViewPager pager;
    private TrackSlideAdapter previewAdapter;
    private ImageView callButton;
    private ImageView shareButton;
    private ImageView siteButton;
    private ImageView navigateButton;
    private TextView descriptionText;
    LinearLayout scrollLayout;
    private ImageButton openCloseButton;
    private TextView nameText;
    private LinearLayout iconsLayout;
    private LinearLayout toolsLayout;
    private LinearLayout orarioLayout;
    private ConstraintLayout hiddenLayout;
    ConstraintLayout detailsLayout;
    private ScrollView descriptionScroll;
    private TextView distanceText;
    TextView squareText;
    TextView orarioText;
    private ImageView routeButton;
    TextView viewAllText;
    private ImageView favoriteButton;
    private PreferencesStore preferences;
    private FrameLayout slideLayout;
    private CircleIndicator pageIndicator;
    /**
     * This is the title's own LayoutParams object. resetLayout and expandDetails change its
     * margins in place and then assign it back to nameText.
     */
    private ConstraintLayout.LayoutParams titleParams;
    /**
     * Stays -1 until read from the "lay_param" argument, which gives 0 when the key is absent.
     * loadStruttura opens the details at once when it equals 1.
     */
    private int layoutParam = -1;
    /**
     * Side of the square preview slot in the closed state, and the target height of the collapse
     * animation.
     */
    private int closeHeight;
    /**
     * Replaced in onCreateView by the first value from AppUtils.getScreenSize, then used as the
     * slide width when the card is expanded.
     */
    private int screenWidth = 400;
    Boolean todayShown = true;
    Transition boundsTransition;
    Animation fadeOutAnim;
    private Boolean trailMode = false;
    private PreviewDownloadTask.PreviewCallback permissionCallback = this;
    /**
     * Registered for the "bee_broadcast" action in onResume and unregistered in onPause, so it
     * only receives while the fragment is resumed.
     */
    private BroadcastReceiver broadcastReceiver = new PreviewReceiver(this);
    private View blueBackground;
    View detailsBackground;
    private Context appContext;

    /**
     * Passes a value to the host. Callers pass either the structure id (from onResume) or -1007
     * (from TrackCheckTask). Nothing is sent after onDetach has cleared the listener.
     */
    public void notifyStrutturaSelected(int position) {
        if (listener != null) {
            listener.onSearchPositionChanged(position);
        }
    }


    /* ******************  Fragment Lifecycle related **********************/

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host activity must implement OnStrutturaListener; any other host makes attachment
        // fail with a RuntimeException.
        if (activity instanceof OnStrutturaListener) {
            listener = (OnStrutturaListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        previewImage.invalidate();
        // Pairs with the registerReceiver call in onResume; it needs the activity to still be
        // attached at this point.
        Objects.requireNonNull(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "OnResume id" + structureId);
        // The host is told which structure is shown each time the fragment resumes, not only when
        // it is first displayed.
        if (structureId > -1)
            notifyStrutturaSelected(structureId);
        super.onResume();

        Objects.requireNonNull(getActivity()).registerReceiver(
                broadcastReceiver, new IntentFilter("bee_broadcast"));
    }

    /**
     * Restore the last structureId saved before destroying.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore last state int instanceState
        if (savedInstanceState != null) {
            // readArguments runs right after and overwrites this restored value whenever arguments
            // are present, so the arguments win.
            structureId = savedInstanceState.getInt("id_struttura");
        }
        readArguments(getArguments());
    }

    // reads the structure id and the layout param from the fragment arguments
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // When arguments exist but lack the key, the id becomes -1, which onCreateView logs as
            // invalid.
            structureId = getArguments().getInt("id_struttura", -1);
            layoutParam = getArguments().getInt("lay_param", 0);
        }
    }

    /**
     * Used to create or recreate the fragment
     *
     * @return view
     *         fragment layout
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept for resources, preferences and paths used in later
        // callbacks and in the background task.
        appContext = Objects.requireNonNull(getActivity()).getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_struttura, container, false);

        //get the reference to views
        nameText = view.findViewById(R.id.nome_struttura_txt);
        descriptionText = view.findViewById(R.id.descrizione_strutt_txt);
        routeButton = view.findViewById(R.id.percorso_btn);
        distanceText = view.findViewById(R.id.distanza_km_txt);
        squareText = view.findViewById(R.id.txt_quadrato_percorso);
        // Hidden until showPercorsoInfo shows it for trails.
        squareText.setVisibility(View.INVISIBLE);
        orarioText = view.findViewById(R.id.orario_txt);
        viewAllText = view.findViewById(R.id.viewall_txt);
        detailsBackground = view.findViewById(R.id.sfondo_bianco_dettagli);
        blueBackground = view.findViewById(R.id.sfondo_blu_dettagli);
        scrollLayout = view.findViewById(R.id.lay_scrollabile);
        openCloseButton = view.findViewById(R.id.openclose_btn);
        detailsLayout = view.findViewById(R.id.lay_dettagli);
        hiddenLayout = view.findViewById(R.id.lay_nascosto_struttura);
        orarioLayout = view.findViewById(R.id.lay_orario_struttura);
        descriptionScroll = view.findViewById(R.id.descrizione_scroll);
        previewImage = view.findViewById(R.id.struttura_prev_img);
        iconsLayout = view.findViewById(R.id.icone_servizi_lay);
        toolsLayout = view.findViewById(R.id.lay_tools_struttura);
        callButton = view.findViewById(R.id.chiama_btn);
        shareButton = view.findViewById(R.id.share_btn);
        favoriteButton = view.findViewById(R.id.preferiti_btn);
        siteButton = view.findViewById(R.id.sito_btn);
        navigateButton = view.findViewById(R.id.naviga_btn);
        pager = view.findViewById(R.id.pager_struttura);
        slideLayout = view.findViewById(R.id.lay_slide_struttura);
        pageIndicator = view.findViewById(R.id.indicator_pager);

        preferences = new PreferencesStore(appContext);
        previewImage.setAlpha(1.0f);

        //GET COSTANT PARAMS AND OBJECT
        screenWidth = AppUtils.getScreenSize(appContext)[0];
        closeHeight = (int) getResources().getDimension(R.dimen.close_height);
        // closeHeight and titleParams must be set before resetLayout runs, because resetLayout
        // sizes the slide area with closeHeight and edits these params.
        titleParams = (ConstraintLayout.LayoutParams) nameText.getLayoutParams();

        //create transiction for laout animations
        fadeOutAnim = AnimationUtils.loadAnimation(appContext, R.anim.fade_out);
        // This ChangeBounds transition is reused by expandDetails, so each expansion resizes over
        // 500 ms with a decelerating curve.
        boundsTransition = new ChangeBounds();
        boundsTransition.setInterpolator(new DecelerateInterpolator());
        boundsTransition.setDuration(500);

        //fix layout in initial state
        resetLayout();

        //log the current layout param and id
        Log.d(TAG, "lay param: " + layoutParam + "  id: " + structureId);

        //set listeners, structure preferences and load media
        ToggleClickListener openCloseClickListener = new ToggleClickListener(this);

        // Ids of -1 and below skip the database lookup. When no record is found, the view stays in
        // its reset state with no click listeners.
        if (structureId > -1) {
            struttura = new StructureDbHelper(getActivity()).findById(this.structureId);

            if (struttura != null) {
                //set listeners
                openCloseButton.setVisibility(View.VISIBLE);
                // One toggle listener is shared by the button, distance label, title and slide
                // area; onViewClick decides which of them may collapse the card.
                openCloseButton.setOnClickListener(openCloseClickListener);
                distanceText.setOnClickListener(openCloseClickListener);
                nameText.setOnClickListener(openCloseClickListener);
                slideLayout.setOnClickListener(openCloseClickListener);

                // The views are filled before the buttons are wired. When layoutParam is 1,
                // loadStruttura already opens the details here.
                loadStruttura();

                ButtonClickListener buttonsClickListener = new ButtonClickListener(this);
                callButton.setOnClickListener(buttonsClickListener);
                shareButton.setOnClickListener(buttonsClickListener);
                favoriteButton.setOnClickListener(buttonsClickListener);
                siteButton.setOnClickListener(buttonsClickListener);
                navigateButton.setOnClickListener(buttonsClickListener);
                routeButton.setOnClickListener(buttonsClickListener);

                // Check favorites
                String preferiti = preferences.getString("STRUTTURE_PREF");
                Log.d(TAG, "preferiti:-" + preferiti + "-");

                // Whole ids are matched by putting spaces around the id. The value that
                // onButtonClick writes keeps a leading and trailing space, e.g. " 12 7 " contains
                // " 7 " but not " 1 ".
                if (preferiti.contains(" " + struttura.getId().trim() + " "))
                    favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_preferiti_ok));
                else
                    favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_preferiti));

                //grey out icons that not work
                if (struttura.getWebsite() == null || !struttura.getWebsite().contains("http"))
                    siteButton.setAlpha(0.5f);

                // The call button is dimmed when the phone string is shorter than five characters;
                // the site button is dimmed above when the website lacks "http".
                if (struttura.getPhone() == null || struttura.getPhone().length() < 5)
                    callButton.setAlpha(0.5f);

                //log the structure view
                AppUtils.postInteraction(appContext, -1002, structureId);
            }
        } else if (structureId == -72) {

            //get the user name and pic
            PreferencesStore prefs = new PreferencesStore(getActivity());
            // Reached only for the id -72. The card shows the stored NAME preference and the
            // avatar file instead of a structure, and all toggle listeners are removed.
            String name = prefs.getString("NAME");
            nameText.setText(name);
            distanceText.setText("");

            openCloseButton.setVisibility(View.GONE);
            openCloseButton.setOnClickListener(null);
            distanceText.setOnClickListener(null);
            nameText.setOnClickListener(null);

            //load the last user photo
            loadPreviewImage(StoragePaths.getAvatarDir(appContext) + "/userPhoto.jpg");
        } else {
            Log.e(TAG, "id non valido");
        }

        return view;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {

        boolean granted = false;
        switch (requestCode) {
            // 9 is the request code that onButtonClick uses when it asks for CALL_PHONE.
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
                break;
        }

        // Any other request code also leaves granted false and shows the toast. A grant does not
        // place a call by itself; the user has to tap the call button again.
        if (!granted) {
            Toast.makeText(getActivity(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Save the last structureId before finishing the fragment
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Serialize structureId to outState
        outState.putInt("id_struttura", structureId);
    }

    /**
     * Starts the preview download, then fills the card from struttura. Trails and other points
     * take different branches. Finally it sets the title, the HTML description and the service
     * icons, and opens the details when layoutParam is 1.
     */
    private void loadStruttura() {
        String[] photoUriList = new String[0];

        try {
            // getImages holds the photo URIs, separated by spaces. The first one is downloaded
            // as the preview. A null value throws inside the try, which leaves photoUriList empty.
            // An empty string splits to [""].
            String images = struttura.getImages().trim();

            photoUriList = images.trim().split(" ");

            // Only the first URI is downloaded, on the thread pool; onResult reloads the preview
            // from disk when it finishes. An empty images string passes "" here.
            new PreviewDownloadTask(appContext, photoUriList[0], structureId, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //change the details label to point information
        distanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            distanceText.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);

        // Parent id "131" marks a trail: the track graph and trail info replace the photo slideshow,
        // and the call, site and opening-hours views are hidden.
        if (!struttura.getParentId().trim().equals("131")) {
            // Opening hours and the photo slideshow are built only for non-trail points. The
            // preview file read here may not exist yet if the download is still running.
            setOpeningHours();
            trailMode = false;

            loadPreviewImage(StoragePaths.getPreviewDir(appContext) + "/" + structureId + ".jpg");
            PhotoSlideAdapter slideAdapter =
                    new PhotoSlideAdapter(getActivity(), photoUriList, structureId);
            // Each URI in photoUriList becomes a slide. If getImages threw, the adapter gets the
            // empty array.
            pager.setAdapter(slideAdapter);
            distanceText.setText(AppUtils.formatDistanceLabel("dist.", AppUtils.distanceToStructure(struttura)));
            routeButton.setVisibility(View.GONE);
            pageIndicator.setViewPager(pager);

        } else if (struttura.getParentId().trim().equals("131")) {
            // The trail preview is a fixed drawable at reduced alpha. onResult still replaces it
            // with the downloaded file when the download ends.
            previewImage.setAlpha(0.4f);

            orarioLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            siteButton.setVisibility(View.GONE);
            routeButton.setVisibility(View.VISIBLE);
            trailMode = true;
            showPercorsoInfo();
            pageIndicator.setViewPager(pager);
            previewImage.setImageResource(R.drawable.mtb);
        }

        nameText.setText(struttura.getName());
        // The description is HTML.
        descriptionText.setText(Html.fromHtml(struttura.getDescription()));
        showServiceIcons();

        // A layoutParam of 1 opens the card expanded without a click.
        if (layoutParam == 1) {
            expandDetails();
        }

    }


    /**
     * Set the closed layout state: only the preview image is present.
     * In the open state the detail info are visible and the preview is in slideshow mode.
     */

    final void resetLayout() {
        // Closed state: the hidden details, pager, page indicator, white and blue backgrounds are
        // all out of view, and the title sits 8 dp from the top and 102 dp from the left, beside
        // the preview square.
        hiddenLayout.setVisibility(View.GONE);
        pager.setVisibility(View.INVISIBLE);
        pageIndicator.setVisibility(View.INVISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        detailsBackground.setVisibility(View.GONE);
        titleParams.topMargin = AppUtils.dpToPx(8, appContext);
        titleParams.leftMargin = AppUtils.dpToPx(102, appContext);
        nameText.setLayoutParams(titleParams);
        nameText.requestLayout();
        // The closed slide area is a square of closeHeight on each side, showing only
        // previewImage.
        slideLayout.getLayoutParams().height = closeHeight;
        slideLayout.getLayoutParams().width = closeHeight;
        slideLayout.requestLayout();
        blueBackground.setVisibility(View.INVISIBLE);
        openCloseButton.setImageResource(R.drawable.ic_open_down);
    }

    /**
     * Hide the details view and resize the preview image mantaining its squared structure
     */

    final void collapseDetails() {
        // Acts only when the card is open. HeightAnimation shrinks detailsLayout from its current
        // height to closeHeight in 200 ms while the white background fades out.
        if (detailsBackground.getVisibility() == View.VISIBLE) {
            // The labels switch to their compact text before the shrink starts.
            setDetailText(true);

            Animation heightChangeAnim = new HeightAnimation(detailsLayout,
                    detailsLayout.getHeight(), /*orig. h*/
                    closeHeight /*final h*/);
            heightChangeAnim.setDuration(200);
            detailsLayout.setAnimation(heightChangeAnim);
            detailsLayout.startAnimation(heightChangeAnim);
            heightChangeAnim.setAnimationListener(new TransitionEndListener(this));
            detailsBackground.startAnimation(fadeOutAnim);
            // after animation has finished, make the view invisible
            fadeOutAnim.setAnimationListener(new CollapseAnimationListener(this));
        }
    }

    /**
     * Builds the trail pager. It restyles the shared graph, fills the trail info view from four
     * numeric fields, and hands both views to a TrackSlideAdapter with a page change listener.
     */
    private void showPercorsoInfo() {
        setDetailText(true);
        squareText.setVisibility(View.VISIBLE);

        // MapsFragment.graphView is one static view shared by every user, so these style changes
        // affect all places that show it.
        MapsFragment.graphView.setBackgroundColor(getResources().getColor(R.color.white));
        MapsFragment.graphView.getGridLabelRenderer().setHorizontalLabelsColor(getResources().getColor(R.color.blu_scuro));
        MapsFragment.graphView.getGridLabelRenderer().setVerticalLabelsColor(getResources().getColor(R.color.blu_scuro));
        MapsFragment.graphView.getGridLabelRenderer().setTextSize(AppUtils.dpToPx(10, appContext));
        MapsFragment.graphView.getGridLabelRenderer().setHorizontalLabelsVisible(true);
        MapsFragment.graphView.getGridLabelRenderer().setVerticalLabelsVisible(true);
        MapsFragment.graphView.setVisibility(View.GONE);

        View viewInfoPercorso = getLayoutInflater().inflate(R.layout.view_info_percorsi, null);
        TextView textDifficolta = viewInfoPercorso.findViewById(R.id.txt_difficolta);
        TextView textDurata = viewInfoPercorso.findViewById(R.id.txt_durata);
        TextView textTipoBici = viewInfoPercorso.findViewById(R.id.txt_tipobici);
        TextView textTipoStrada = viewInfoPercorso.findViewById(R.id.txt_tipostrada);

        String[] scelte_difficolta = appContext.getResources().getStringArray(R.array.difficolta);
        String[] scelte_durata = appContext.getResources().getStringArray(R.array.durata);
        String[] scelte_tipo_bici = appContext.getResources().getStringArray(R.array.tipo_bici);
        String[] scelte_tipo_strada = appContext.getResources().getStringArray(R.array.tipo_strada);

        int cursor;

        try {
            // Each trail field is a number used as an index into its string array; e.g. "2"
            // selects the third entry. A null, non-numeric or out-of-range value leaves that text
            // view unchanged.
            cursor = Integer.parseInt(struttura.getTrailDifficulty().trim());
            textDifficolta.setText(scelte_difficolta[cursor]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cursor = Integer.parseInt(struttura.getTrailDuration().trim());
            textDurata.setText(scelte_durata[cursor]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cursor = Integer.parseInt(struttura.getBikeType().trim());
            textTipoBici.setText(scelte_tipo_bici[cursor]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cursor = Integer.parseInt(struttura.getRoadType().trim());
            textTipoStrada.setText(scelte_tipo_strada[cursor]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A view can have only one parent, so the shared graph is detached from wherever it was
        // shown before it goes into this pager.
        if (MapsFragment.graphView.getParent() != null) {
            ((ViewGroup) MapsFragment.graphView.getParent()).removeView(MapsFragment.graphView);
        }

        // Page 0 is the shared graph, page 1 the trail info view.
        View[] viewList = new View[]{MapsFragment.graphView, viewInfoPercorso};
        previewAdapter =
                new TrackSlideAdapter(appContext, viewList);

        pager.setAdapter(previewAdapter);
        pager.addOnPageChangeListener(new PagerPageChangeListener(this));
        Log.d("pager", "" + pager.getCurrentItem());
    }

    /**
     * Set the open details state
     */

    private void expandDetails() {
        Log.d(TAG, "setOpenInfo");

        // The delayed transition must begin before the changes below, so that ChangeBounds
        // animates them instead of jumping.
        TransitionManager.beginDelayedTransition(detailsLayout, boundsTransition);
        detailsBackground.setVisibility(View.VISIBLE);
        hiddenLayout.setVisibility(View.VISIBLE);
        blueBackground.setVisibility(View.VISIBLE);
        detailsLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        detailsLayout.requestLayout();

        setDetailText(false);

        // In the open state the title sits just below the big_height slideshow, with a 1 dp gap,
        // and 12 dp from the left edge.
        titleParams.topMargin = (int) getResources().getDimension(R.dimen.big_height)
                + AppUtils.dpToPx(1, appContext);
        titleParams.leftMargin = AppUtils.dpToPx(12, appContext);
        nameText.setLayoutParams(titleParams);
        nameText.requestLayout();
        slideLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.big_height);
        // The slide area spans the screen width at big_height, and the pager takes the place of
        // the static preview.
        slideLayout.getLayoutParams().width = screenWidth;
        slideLayout.requestLayout();
        pager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.INVISIBLE);

        openCloseButton.setImageResource(R.drawable.ic_open_up);
    }

    /**
     * Formats the opening hours. getOpeningHours holds rows separated by ";", each a day digit,
     * one separator character and the hours, with "*" meaning closed. It builds the full week as
     * HTML, plus a separate line for today.
     */
    private void setOpeningHours() {
        String[] openings;
        String dayString;
        String oggi = "";
        final StringBuilder orario_tot = new StringBuilder();

        try {
            int cursor;

            openings = struttura.getOpeningHours().split(";");
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
            int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            Log.d(TAG, "orario struttura: " + struttura.getOpeningHours() + "  oggi:" + today);

            // the cursor is advanced once per row, before comparing it with today
            for (cursor = 0; cursor < openings.length; ) {
                Log.d(TAG, "row orario: " + openings[cursor]);
                // Example: the row "2 9:00-18:00" gives the second entry of giorni_array followed
                // by " &ensp;<b>9:00-18:00</b>". In a row like "7 *", the "*" is replaced by the
                // closed string.
                String hours = openings[cursor].replace("*", getString(R.string.chiuso)).trim();
                // The first character picks the day name: "3" gives giorni_array[2]. If a row's
                // first character is not a digit, the catch ends the loop, and the rows built so
                // far are kept.
                dayString = appContext.getResources().getStringArray(R.array.giorni_array)[Integer.parseInt(String.valueOf(hours.charAt(0))) - 1];
                hours = " &ensp;<b>" + hours.substring(2) + "</b>";
                cursor++;
                // Row index k is compared as k + 1, so the first row matches Sunday (1) and the
                // seventh matches Saturday (7).
                if (cursor == today) {
                    oggi = getString(R.string.oggi) + hours;
                }

                orario_tot.append(dayString).append(hours).append("<br>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both spans share the same heading. orarioText starts with today's line, and
        // TextToggleListener switches it between that line and the full week when viewAllText is
        // clicked. If no row matched today, todays holds only the heading.
        final Spanned tot = AppUtils.buildBoldHtml(getString(R.string.orari_apertura), orario_tot.toString(), "gray");
        final Spanned todays = AppUtils.buildBoldHtml(getString(R.string.orari_apertura), oggi, "gray");
        orarioText.setText(todays);
        viewAllText.setOnClickListener(new TextToggleListener(this, tot, todays));
    }

    /**
     * Services is a comma-separated list of category numbers, each of which selects an icon from
     * Categories.getWhiteIcons, tinted white.
     */
    private void showServiceIcons() {
        String str = struttura.getServices().trim();
        String[] strArr = str.split(",");
        int cursor;

        for (String element : strArr) {
            // An empty services string splits to one empty entry; an entry that is not a number,
            // like a failed icon lookup, is skipped.
            try {
                cursor = Integer.parseInt(element.trim());
                ImageView asset_serv = new ImageView(appContext);
                Drawable smallDrawableIcon = ContextCompat.getDrawable(appContext, Categories.getWhiteIcons().get(cursor));
                asset_serv.setImageDrawable(smallDrawableIcon);
                asset_serv.setColorFilter(Color.WHITE);

                // Each icon is inserted at index 0, before the ones already added, so the icons
                // appear in reverse list order.
                iconsLayout.addView(asset_serv, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Populate the detail information field
     */

    private void setDetailText(Boolean textSmall) {
        // distanceText gets the distance from the user, and squareText gets the length from
        // MapsFragment.totalDistance cast to int. Compact mode also adds the trail difficulty and
        // uses white text; open mode uses blue_trasp text.
        SpannableStringBuilder detailString = new SpannableStringBuilder();
        SpannableStringBuilder structureString = new SpannableStringBuilder();

        //first part of the detail box
        detailString.append(Html.fromHtml("<small><small><small><small><br></small></small></small>"));
        detailString.append(AppUtils.formatDistanceLabel(getString(R.string.da_te), AppUtils.distanceToStructure(struttura)));

        //second part of the detail box
        structureString.append(AppUtils.formatDistanceLabel(getString(R.string.lunghezza), (int) MapsFragment.totalDistance));

        if (textSmall) {
            String difficoltà = "";
            try {
                String[] scelte_difficòlta = appContext.getResources().getStringArray(R.array.difficolta);
                // A non-trail point, or a difficulty that is not a valid index, leaves the
                // difficulty empty.
                difficoltà = scelte_difficòlta[Integer.parseInt(struttura.getTrailDifficulty().trim())];
            } catch (Exception e) {
                e.printStackTrace();
            }
            structureString.append(Html.fromHtml("<small><small><small><small><br></small></small></small>"));
            structureString.append(Html.fromHtml("<small><small>" + difficoltà + "</small></small>"));
            squareText.setTextColor(getResources().getColor(R.color.white));
        } else {
            squareText.setTextColor(getResources().getColor(R.color.blue_trasp));
        }

        squareText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        distanceText.setText(detailString);
        squareText.setText(structureString);
    }

    /**
     * While the card is open, only the open/close button collapses it, and clicks on the title,
     * distance or slide area do nothing. While it is closed, any of these views expands it.
     */
    void onViewClick(View v) {
        if (detailsBackground.getVisibility() == View.VISIBLE && v.getId() == R.id.openclose_btn) {
            collapseDetails();
        } else if (detailsBackground.getVisibility() == View.GONE) {
            expandDetails();
        }
    }

    /**
     * Perform an action on button click
     */

    void onButtonClick(View v) {
        // Default code. Every case except the call branch overwrites it, and failure paths use 0.
        // It is posted once after the switch for every click, including the path that only asks
        // for permission.
        int interactionCode = -1003;
        switch (v.getId()) {
            case R.id.preferiti_btn:
                // The stored list is padded with spaces so whole ids match. Removal example: " 12
                // 7 " with id 7 becomes " 12 ".
                String preferiti = " " + preferences.getString("STRUTTURE_PREF").trim() + " ";
                if (preferiti.contains(" " + struttura.getId().trim() + " ")) {
                    preferiti = preferiti.replace(" " + struttura.getId().trim() + " ", " ");
                    favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_preferiti));
                    interactionCode = 0;
                } else {
                    // Adding example: " 12 " with id 3 becomes " 12 3 ".
                    preferiti = preferiti + struttura.getId().trim() + " ";
                    favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_preferiti_ok));
                    interactionCode = -1001;
                }
                Log.d(TAG, "preferiti:-" + preferiti + "-   id:-" + struttura.getId() + "-");
                preferences.putString("STRUTTURE_PREF", preferiti);

                // The sync task starts after the new string has been stored.
                new PostFavoritesTask(appContext)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.chiama_btn:
                // The number must be longer than five characters to dial.
                if (struttura.getPhone() != null && struttura.getPhone().length() > 5) {
                    Intent dialIntent;
                    // Both branches build an ACTION_DIAL intent. On Android 6 and newer, if
                    // CALL_PHONE is not yet granted, the permission is requested and the switch is
                    // left with code 0 without dialing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", struttura.getPhone().trim(), null));
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            final String[] callPermissions = {Manifest.permission.CALL_PHONE};
                            //Asking request Permissions
                            requestPermissions(callPermissions, 9);
                            interactionCode = 0;
                            break;
                        }
                        dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", struttura.getPhone().trim(), null));
                    }
                    startActivity(dialIntent);
                } else {
                    Toast.makeText(getActivity(), "phone number missing", Toast.LENGTH_SHORT).show();
                    interactionCode = 0;
                }
                break;
            case R.id.naviga_btn:
                Toast.makeText(appContext, "Start navigation", Toast.LENGTH_SHORT).show();
                if (AppUtils.isGoogleMapsInstalled(appContext)) {
                    interactionCode = -1004;

                    LatLng position = AppUtils.parseLatLng(struttura);
                    // Locale.ENGLISH keeps a dot as the decimal separator, and %f writes six
                    // decimals; e.g. 45.5, 9.2 gives daddr=45.500000,9.200000 () with an empty
                    // label.
                    String navigation = String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)", position.latitude, position.longitude, "");
                    Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(navigation));
                    // The intent first targets Google Maps directly; if that activity is missing,
                    // any app that handles the URL is tried, then a toast is shown.
                    navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                    try {
                        Objects.requireNonNull(getActivity()).startActivity(navigationIntent);
                    } catch (ActivityNotFoundException ex) {
                        try {
                            Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(navigation));
                            getActivity().startActivity(unrestrictedIntent);
                        } catch (ActivityNotFoundException innerEx) {
                            Toast.makeText(getActivity(), "Navigation app not found", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(appContext, "Navigation app not found", Toast.LENGTH_SHORT).show();
                    interactionCode = 0;
                }
                break;
            case R.id.sito_btn:
                if (struttura.getWebsite() != null && struttura.getWebsite().contains("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(struttura.getWebsite()));
                    startActivity(browserIntent);
                    interactionCode = -1005;
                } else {
                    Toast.makeText(getActivity(), "web site missing", Toast.LENGTH_SHORT).show();
                    interactionCode = 0;
                }
                break;
            case R.id.share_btn:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Trails and other points use different share texts, and getExtra is appended to
                // the chosen text.
                String mesg = getString(struttura.getParentId().trim().equals("131")
                        ? R.string.visita_Trail
                        : R.string.visita_Bee);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bee point " + struttura.getName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, mesg + struttura.getExtra());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                interactionCode = -1000;
                break;
            case R.id.percorso_btn:
                interactionCode = -1007;
                // The track check runs off the main thread; its result decides between showing
                // RouteDialog and notifying the host.
                new TrackCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                interactionCode = 0;
                break;
        }
        AppUtils.postInteraction(appContext, interactionCode, structureId);
    }

    /**
     * Implemented by the host activity. It receives either the shown structure id or -1007 after a
     * successful track check.
     */
    public interface OnStrutturaListener {
        void onSearchPositionChanged(int id);
    }

    /**
     * Reads the file through AppUtils.loadBitmapDrawable and shows it in the closed-state preview.
     */
    private void loadPreviewImage(String file) {
        Drawable drawable = AppUtils.loadBitmapDrawable(appContext, file);
        previewImage.setImageDrawable(drawable);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // The bitmap argument is not used; the image is read again from the same path that
        // loadStruttura reads, <preview dir>/<structureId>.jpg.
        loadPreviewImage(StoragePaths.getPreviewDir(appContext) + "/" + structureId + ".jpg");
    }

    /**
     * Reads the gpx track of the structure and checks whether one of its points
     * is closer than 1000 according to AppUtils.distanceFromCurrentLocation
     */
    class TrackCheckTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Built together with the task object, shown in onPreExecute and dismissed in
         * onPostExecute after the result is handled.
         */
        final WaitDialog loadingDialog = new WaitDialog(StrutturaFragment.this.getActivity(), "");

        @Override
        protected Boolean doInBackground(Void... voids) {
            int cursor = 0;
            Boolean nearTrack = false;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            new LatLng(0.0, 0.0);
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The track is read from <gpx dir>/<structureId>.gpx; a missing file is caught
                // below and gives false.
                FileInputStream stream = new FileInputStream(StoragePaths.getGpxDir(StrutturaFragment.this.appContext) + "/" + StrutturaFragment.this.structureId + ".gpx");
                // The trkpt elements are checked in document order, reading their lat and lon
                // attributes.
                NodeList trackPoints = builder.parse(stream).getDocumentElement().getElementsByTagName("trkpt");
                for (; cursor < trackPoints.getLength(); cursor++) {
                    NamedNodeMap attributes = trackPoints.item(cursor).getAttributes();
                    String latText = attributes.getNamedItem("lat").getTextContent();
                    Double latitude = Double.parseDouble(latText);
                    String lonText = attributes.getNamedItem("lon").getTextContent();
                    Double longitude = Double.parseDouble(lonText);
                    String provider = latText + ":" + lonText;
                    Location location = new Location(provider);
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    // The loop stops at the first point that AppUtils.distanceFromCurrentLocation
                    // puts under 1000.
                    if (AppUtils.distanceFromCurrentLocation(new LatLng(latitude.doubleValue(), longitude.doubleValue())) < 1000) {
                        nearTrack = true;
                        break;
                    }
                }
                stream.close();
                return nearTrack;
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after a parser, file or IO failure; the result is false unless a near point
            // was found before the failure.
            return nearTrack;
        }

        @Override
        protected void onPostExecute(Boolean nearTrack) {
            super.onPostExecute(nearTrack);
            // When no point is near, or no track could be read, RouteDialog is shown for the
            // structure; otherwise the host gets -1007.
            if (!nearTrack) {
                new RouteDialog(StrutturaFragment.this.getActivity(), StrutturaFragment.this.struttura).show();
            } else {
                StrutturaFragment.this.notifyStrutturaSelected(-1007);
            }
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }
    }

}
