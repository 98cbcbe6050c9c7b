/*
 * Runs the app flow in one activity by swapping fragments into four frames: login into
 * frame_low_main, intro or map into frame_center_main, the structure or route card into
 * frame_up_main, and the menu into frame_menu. onResume picks the entry path: the intro, a
 * returning user, or a delayed map start. Fragments answer through the listener interfaces, mostly
 * with integer codes sent to onSearchPositionChanged. The fragment fields record what is shown and
 * are nulled when a fragment goes, because back handling and the hide methods test them.
 */
package bike.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

import bike.map.view.dialog.PopupDialog;
import bike.be.bee.task.PhotoDownloadTask;
import bike.be.bee.task.PostFavoritesTask;
import bike.be.bee.task.PostUserTask;
import bike.app.ui.AppUtils;
import bike.app.ui.FacebookLogin;
import bike.app.ui.MessageDialog;
import bike.app.ui.PreferencesStore;
import bike.app.ui.StoragePaths;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements LoginFragment.OnLoginInteractionListener, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, IntroFragment.OnIntroInteractionListener, StrutturaFragment.OnStrutturaListener, MapsFragment.OnResultSelectedListener, PercorsoFragment.PercorsoCallbacks, MenuFragment.OnMenuItemListener, FacebookLogin.LoginListener {
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static; reassigned to the newest instance on every onCreate, together with facebookManager,
     * and cleared when that instance is destroyed.
     */
    static FacebookLogin.LoginListener mainCallback;
    /**
     * Created afresh in each onCreate. onActivityResult forwards every result to it so the
     * Facebook login receives its own result.
     */
    static com.facebook.CallbackManager facebookManager;
    Activity activity;
    private ViewGroup mainLayout;
    Context context;
    /**
     * Holds the selected structure id, which the route view and the card sheet open with. It
     * becomes -1 after the -100 code.
     */
    int structureId = 0;
    private LoginFragment loginFragment;
    private FrameLayout lowFrame;
    private MapsFragment mapFragment;
    private StrutturaFragment structureFragment;
    private FrameLayout upFrame;
    private IntroFragment introFragment;
    private FrameLayout menuFrame;
    private PercorsoFragment routeFragment;
    private MenuFragment menuFragment;
    private FrameLayout centerFrame;
    private String userId;
    TextView infoText;
    /**
     * Set true once checkConnectionAndStart finds a network. After that, onResume skips both the
     * returning-user path and the delayed-map path.
     */
    Boolean loggedIn = false;
    PreferencesStore preferences;

    /**
     * Registered in onResume and unregistered in onPause. The two calls must stay paired, since
     * unregistering a receiver that isn't registered throws IllegalArgumentException.
     */
    private BroadcastReceiver broadcastReceiver = new MessageReceiver(this);

    private void scheduleDelayedCheck() {
        // Runs FetchTaskRunnable 5 s after the map fragment is added.
        new Handler().postDelayed(new FetchTaskRunnable(this), 5000);
    }

    /**
     * When the map fragment is already attached, only the bar colours are set. Otherwise
     * SignInResultRunnable runs 2200 ms later with the same flag. With fromLogin set, the info
     * text greets the stored NAME.
     */
    void showMapWithDelay(Boolean fromLogin) {
        Log.d(TAG, "mapWithDelay: login " + fromLogin.toString() + "  id_user: " + userId);
        androidx.fragment.app.Fragment fragSelected = getSupportFragmentManager().findFragmentByTag("fragment_map");
        if (fromLogin) {
            infoText.setText(getString(R.string.login_ok) + " " + preferences.getString("NAME"));
        }
        if (fragSelected != null) { // il mapfragment esiste
            applyStatusBarColor(R.color.azzurro);

        } else {
            new Handler().postDelayed(new SignInResultRunnable(this, fromLogin), 2200);
        }
    }

    /**
     * Puts the route view in the upper frame with lay_param 0. structureFragment is cleared first
     * so back handling and hideStructureFragment no longer see a card.
     */
    private void showRouteFragment(int idStruttura) {
        structureFragment = null;
        Bundle args = new Bundle();
        args.putInt("id_struttura", idStruttura);
        args.putInt("lay_param", 0);
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        routeFragment = new PercorsoFragment();
        routeFragment.setArguments(args);
        ft.replace(R.id.frame_up_main, routeFragment, "fragment_percorso");
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, but
        // the swap is then lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same card as showStructureSheet, but with lay_param 0 and a drop-in animation, and
     * routeFragment is left as it is.
     */
    final void showStructureFragment(int id) {
        Bundle args = new Bundle();
        args.putInt("id_struttura", id);
        args.putInt("lay_param", 0);
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.in_top, android.R.anim.fade_out);
        structureFragment = new StrutturaFragment();
        structureFragment.setArguments(args);
        ft.replace(R.id.frame_up_main, structureFragment, "fragment_struttura");
        ft.commitAllowingStateLoss();
    }

    /**
     * Status and navigation bar colours can only be set from API 21; older devices keep the theme
     * colours.
     */
    private void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, color));
            window.setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, color));
        }
    }

    /**
     * Card variant with lay_param 1 that slides in from the left. It clears routeFragment because
     * the card replaces the route view in the same frame.
     */
    private void showStructureSheet(int id) {
        routeFragment = null;
        Bundle args = new Bundle();
        args.putInt("id_struttura", id);
        args.putInt("lay_param", 1);
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        structureFragment = new StrutturaFragment();
        structureFragment.setArguments(args);
        ft.replace(R.id.frame_up_main, structureFragment, "fragment_struttura");
        ft.commitAllowingStateLoss();
    }

    /**
     * Called from onResume for a returning user and logs each tag it finds. Only the map and intro
     * tags recolour the bars. A card or route view is dropped when MapsFragment has no last
     * location yet.
     */
    private void checkFragments() {
        androidx.fragment.app.Fragment f = getSupportFragmentManager().findFragmentByTag("login_fragment");
        if (f != null) {
            Log.d(TAG, "onResume fragment:login_fragment");
        }
        f = getSupportFragmentManager().findFragmentByTag("fragment_map");
        if (f != null) {
            Log.d(TAG, "onResume fragment:fragment_map");
            applyStatusBarColor(R.color.azzurro);
        }
        f = getSupportFragmentManager().findFragmentByTag("fragment_intro");
        if (f != null) {
            Log.d(TAG, "onResume fragment:fragment_intro");
            applyStatusBarColor(R.color.azzurro);
        }
        f = getSupportFragmentManager().findFragmentByTag("fragment_struttura");
        if (f != null) {
            Log.d(TAG, "onResume fragment:fragment_struttura");
            if (MapsFragment.lastLocation == null) {
                // hideStructureFragment does nothing while the structureFragment field is null.
                hideStructureFragment();
            }
        }
        f = getSupportFragmentManager().findFragmentByTag("fragment_percorso");
        if (f != null) {
            Log.d(TAG, "onResume fragment:fragment_percorso");
            if (MapsFragment.lastLocation == null) {
                hideStructureFragment();
            }
        }
        f = getSupportFragmentManager().findFragmentByTag("fragment_menu");
        if (f != null) {
            Log.d(TAG, "onResume fragment:fragment_menu");
        }
    }

    /**
     * Shows the map at once when location permission is already granted. Otherwise it asks for
     * fine and coarse location under request code 123, and onRequestPermissionsResult continues
     * from there.
     */
    final void requestLocationPermission() {
        if (AppUtils.hasLocationPermission(this)) {
            showMapFragment();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super hands a fragment's own request (the card's call permission) back to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (fine location) is checked. A denial
        // leaves the map unshown.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showMapFragment();
        }
    }

    /**
     * Instead of removing the card, it replaces it with a StrutturaFragment for id -100, then
     * nulls the field so later back presses and hides skip it. "unselect_marker" is the message
     * StatusReceiver answers by clearing the selected marker.
     */
    private void hideStructureFragment() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (structureFragment != null) {
            ft.setCustomAnimations(R.animator.in_top_from_bottom, R.animator.out_top);
            Bundle args = new Bundle();
            args.putInt("id_struttura", -100);
            args.putInt("lay_param", 1);
            structureFragment = new StrutturaFragment();
            structureFragment.setArguments(args);
            ft.replace(R.id.frame_up_main, structureFragment);
            ft.commitAllowingStateLoss();
            structureFragment = null;
            new MessageDialog(context, "unselect_marker");
        }
    }

    /**
     * Removing the map also unregisters it from component callbacks, undoing the registration made
     * in showMapFragment.
     */
    final void hideMapFragment() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mapFragment != null) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.remove(mapFragment);
            ft.commitAllowingStateLoss();
            unregisterComponentCallbacks(mapFragment);
            mapFragment = null;
        }
    }

    /**
     * Nulling the field lets the -40 code open a new menu next time.
     */
    final void hideMenuFragment() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (menuFragment != null) {
            ft.setCustomAnimations(R.animator.in_top, R.animator.out_top);
            ft.remove(menuFragment);
            ft.commitAllowingStateLoss();
            menuFragment = null;
        }
    }

    /**
     * beginDelayedTransition must come before the visibility change so that the change animates;
     * the call exists from API 19.
     */
    private void hideLowFrame() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mainLayout);
        }
        lowFrame.setVisibility(View.GONE);
    }

    private void showIntroFragment() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The previous intro fragment is unregistered before the new one is registered, so only
        // one intro fragment receives memory callbacks.
        if (introFragment != null) unregisterComponentCallbacks(introFragment);
        introFragment = new IntroFragment();
        ft.replace(R.id.frame_center_main, introFragment, "fragment_intro");
        ft.commitAllowingStateLoss();
        registerComponentCallbacks(introFragment);
        applyStatusBarColor(R.color.azzurro);
    }

    final void hideLoginBar() {
        hideLowFrame();
    }

    /**
     * Without a network it shows a toast and closes the activity. With one, it marks the session
     * as logged in, adds the login fragment only if none was created, and reveals the low frame.
     */
    final void checkConnectionAndStart() {
        applyStatusBarColor(R.color.verde);
        if (AppUtils.isNetworkAvailable(context)) {
            loggedIn = true;
            if (loginFragment == null) {
                androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                loginFragment = new LoginFragment();
                ft.replace(R.id.frame_low_main, loginFragment, "login_fragment");
                ft.commitAllowingStateLoss();
            }
            showLowFrame();
        } else {
            Toast.makeText(context, R.string.no_connessione_alert, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Each call creates a new map fragment, registers it for component callbacks and schedules the
     * 5 s check.
     */
    private void showMapFragment() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        mapFragment = new MapsFragment();
        ft.replace(R.id.frame_center_main, mapFragment, "fragment_map");
        ft.commitAllowingStateLoss();
        applyStatusBarColor(R.color.azzurro);
        // The welcome popup shows while FIRST_TIME isn't 1. Storing 1 right after means it appears
        // only on the first map start.
        if (preferences.getInt("FIRST_TIME") != 1) {
            new PopupDialog(context).show();
        }
        preferences.putInt("FIRST_TIME", 1);
        registerComponentCallbacks(mapFragment);
        scheduleDelayedCheck();
    }

    private void showLowFrame() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mainLayout);
        }
        if (lowFrame.getVisibility() == View.GONE) {
            lowFrame.setVisibility(View.VISIBLE);
        }
        // requestLayout runs even when the frame was already visible, so its size is recomputed
        // either way.
        lowFrame.requestLayout();
    }

    @Override
    public void onSearchPositionChanged(int position) {
        Log.d(TAG, "onFragmentInteraction: " + position);
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Codes: -101 hides the menu and the card; -100 does the same and also resets structureId;
        // -40 toggles the menu; -1008 ends a route; -1007 starts one; -102 hides the menu. Any
        // other value may select a structure.
        switch (position) {
            case -101:
                hideMenuFragment();
                hideStructureFragment();
                return;
            case -100:
                hideMenuFragment();
                hideStructureFragment();
                // -1 matches no id above -1, so after this the same structure can be selected
                // again.
                structureId = -1;
                return;
            case -40:
                hideStructureFragment();
                if (menuFragment == null) {
                    ft.setCustomAnimations(R.animator.in_top, R.animator.out_top);
                    menuFragment = new MenuFragment();
                    ft.replace(R.id.frame_menu, menuFragment, "fragment_menu");
                    ft.commitAllowingStateLoss();
                    return;
                } else {
                    hideMenuFragment();
                    return;
                }
            // Route end: the card comes back for the same structureId as a sheet (lay_param 1),
            // and "percorso_end" tells StatusReceiver to leave route mode.
            case -1008:
                new Handler().postDelayed(new IdleRunnable(this), 400);
                showStructureSheet(structureId);
                new MessageDialog(context, "percorso_end");
                return;
            // Route start: "percorso_on" puts the map in route mode, and the route view takes the
            // upper frame.
            case -1007:
                new MessageDialog(context, "percorso_on");
                showRouteFragment(structureId);
                structureFragment = null;
                new Handler().postDelayed(new NoOpRunnable(this), 400);
                return;
            case -102:
                hideMenuFragment();
                return;
            default:
                // && binds before ||, so the test reads "a new id of 0 or more, or -72". Example:
                // with structureId 5, the value 5 is ignored and 7 is taken. -72 is always taken
                // and is stored as structureId.
                if (position > -1 && position != structureId || position == -72) {
                    Log.d(TAG, "id_struttura: " + position);
                    hideMenuFragment();
                    structureId = position;
                    new Handler().postDelayed(new DelayedRunnable(this), 300);
                    return;
                }
                return;
        }
    }

    @Override
    public void onResult(Integer result) {
        Log.d(TAG, "onLoginInteractionListener: " + result);
        // Login codes are -10 for success, -30 for guest and -20 for failure; other values are
        // ignored. result is unboxed, so a null Integer throws NullPointerException.
        if (result == -10) {
            userId = preferences.getString("ID_USER");
            // On success the stored user id is read, the bar is hidden and the user is posted;
            // this branch does not start the map.
            hideLoginBar();
            new PostUserTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (result == -30) {
            hideLoginBar();
            Toast.makeText(this, getString(R.string.guest_login), Toast.LENGTH_SHORT).show();
            showMapWithDelay(true);
        } else if (result == -20) {
            Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIntroAction(Integer result) {
        if (result == 1) {//onIntroAction: 1
            showMapWithDelay(true);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:");
        // facebookManager is static and set in onCreate; the null check covers a call before any
        // onCreate has run.
        if (facebookManager != null) facebookManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onBackPressed() {
        new MessageDialog(context, "back_pressed");
        // While a route view, card or menu is tracked, back only hides the menu and never reaches
        // the default handling that would leave the activity.
        if (routeFragment != null || structureFragment != null || menuFragment != null) {
            hideMenuFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        // requireNonNull throws if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        Log.d(TAG, "onCreate");
        context = this;
        activity = this;
        mainCallback = this;
        facebookManager = com.facebook.CallbackManager.Factory.create();
        StoragePaths.initDirs(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setStatusBarColor takes effect only after the flag changes above, so this call must
            // follow them.
            applyStatusBarColor(R.color.verde);
        }

        // Adds any columns the local structure database lacks, before onResume shows any fragment.
        StructureDbHelper updater = new StructureDbHelper(context);
        updater.addMissingColumns();

        lowFrame = findViewById(R.id.frame_low_main);
        mainLayout = findViewById(R.id.main_layout);
        menuFrame = findViewById(R.id.frame_menu);
        upFrame = findViewById(R.id.frame_up_main);
        centerFrame = findViewById(R.id.frame_center_main);
        infoText = findViewById(R.id.txt_info_init);
        infoText.setText("");
        infoText.setVisibility(View.GONE);

        preferences = new PreferencesStore(this);

        //load version
        TextView appVersion = findViewById(R.id.version_txt);
        String version = "V. " + AppUtils.getAppVersionName(this);
        appVersion.setText(version);

        // Taps anywhere on the low frame go to MainClickListener.
        lowFrame.setOnClickListener(new MainClickListener(this));
    }

    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // the fragments' callbacks and the static listener no longer hold this activity
        if (mapFragment != null) unregisterComponentCallbacks(mapFragment);
        if (introFragment != null) unregisterComponentCallbacks(introFragment);
        if (mainCallback == this) mainCallback = null;
        finish();
        super.onDestroy();
    }

    protected void onPause() {
        Log.d(TAG, "onPause");
        context.unregisterReceiver(this.broadcastReceiver);
        // Favorites are posted on every pause, not only when the app exits.
        new PostFavoritesTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v(TAG, "Inside of onRestoreInstanceState");
    }

    protected void onResume() {
        Log.d(TAG, "onResume " + structureId);
        // Messages arrive as broadcasts with the action "bee_broadcast" and are received only
        // between onResume and onPause.
        context.registerReceiver(this.broadcastReceiver, new IntentFilter("bee_broadcast"));

        userId = preferences.getString("ID_USER");

        int isIntroPrefs = preferences.getInt("INTRO");
        Log.d(TAG, "intro: " + isIntroPrefs);
        // The intro wins whenever INTRO is 1 and shouldSkipIntro is false; the login checks below
        // run only otherwise.
        if (isIntroPrefs == 1 && !AppUtils.shouldSkipIntro(context)) {
            showIntroFragment();
        } else {
            if (!loggedIn) {
                // A stored ID_USER longer than four characters counts as a logged-in user. A
                // shorter one leads to the delayed map start without the login greeting.
                if (userId.length() > 4) { //user already logged
                    Log.d(TAG, userId);
                    new PhotoDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    infoText.setVisibility(View.VISIBLE);
                    checkFragments();
                    new PostUserTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    showMapWithDelay(false);
                }
            }
        }
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        // The menu is closed whenever the activity stops, so it is not open when the user returns.
        if (menuFragment != null) hideMenuFragment();
    }

    public void onTrimMemory(int level) {
    }
}
