/*
 * Runs a map screen that shows stored structures as clustered markers, the user's position with a
 * circle, a favourites and search list, and an optional GPX track with an elevation graph.
 * onCreate prepares the fused location client and request, onCreateView inflates the views and
 * asks for the map, and onMapReady loads the points, adds the position circle and wires the
 * cluster manager. onResume and onPause acquire and release location updates, sensors, the
 * broadcast receiver and the screen flag as a pair. Helper listener and runnable classes are built
 * with this fragment and call back through the static call* methods. Selection state is held in
 * selectedPoint, selectedBeePoint, selectedMarker, endMarker and gpxPolyline, and each selection
 * change resets it.
 */
package bike.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import bike.map.view.dialog.InfoDialog;
import bike.map.view.dialog.WaitDialog;
import bike.bee.model.RouteData;
import bike.be.bee.task.GpxDownloadTask;
import bike.app.ui.AnimationFactory;
import bike.app.ui.AppUtils;
import bike.app.ui.DistanceClusterAlgorithm;
import bike.app.ui.Categories;
import bike.app.ui.FileTileProvider;
import bike.app.ui.PlaceMarker;
import bike.app.ui.PreferencesStore;
import bike.app.ui.SearchAdapter;
import bike.app.ui.StoragePaths;

/**
 * The fragment is its own map-ready, cluster-click, cluster-item-click, sensor, memory-trim,
 * search-item and GPX-download callback, so each of these events arrives in a method of this
 * class.
 */
public class MapsFragment extends androidx.fragment.app.Fragment implements com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, ComponentCallbacks2, GpxDownloadTask.GpxCallback, com.google.maps.android.clustering.ClusterManager.OnClusterClickListener, com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener, SensorEventListener, SearchAdapter.OnItemClickListener {

    /**
     * The host activity must implement this, or onAttach throws. notifyCallback passes it either
     * the numeric GPX name after a track loads or -100 when a structure is shown.
     */
    public interface OnResultSelectedListener {
        void onSearchPositionChanged(int position);
    }

    Context context;
    MapView mapView;
    com.google.android.gms.maps.GoogleMap googleMap;
    String tag = "FragmentMaps";
    StringBuilder logBuilder = new StringBuilder();

    com.google.android.gms.maps.model.Marker userMarker;
    com.google.android.gms.maps.model.Marker endMarker;
    private com.google.android.gms.maps.model.Circle positionCircle;
    private com.google.android.gms.maps.model.Polyline gpxPolyline;
    AutoCompleteTextView searchText;
    ConstraintLayout searchLayout;
    FrameLayout mapContainer;
    RecyclerView searchRecycler;
    SearchAdapter resultsAdapter = null;
    ImageView cancelSearchButton;
    LocationRequest locationRequest;
    float azimuth = 0;
    float tilt = 0;
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    ImageView beeMenuButton;
    ImageButton centerMapsButton;
    /**
     * Mirrors whether the results recycler is visible. It is static, so every instance shares one
     * value, and it is refreshed by updateSearchVisibility.
     */
    public static Boolean searchResultsVisible = false;
    ArrayList<String> filterNames;
    /**
     * Only the length of this array is read here: it bounds the scan in onClusterItemClick.
     */
    com.google.maps.android.clustering.ClusterItem[] markers = new com.google.maps.android.clustering.ClusterItem[1000000];
    /**
     * Slots are indexed by structure id, so a point with id n sits at index n. Each fragment
     * allocates one million references for this.
     */
    PlaceMarker[] beePointArray = new PlaceMarker[1000000];
    ArrayList<RouteData> beePoints;
    ArrayList<Integer> favoriteIds;
    PlaceMarker selectedBeePoint;
    RouteData selectedPoint;
    com.google.android.gms.maps.model.Marker selectedMarker;

    com.google.maps.android.clustering.ClusterManager<PlaceMarker> clusterManager;
    BeePointRenderer clusterRenderer;
    SearchAdapter.OnItemClickListener itemListener;

    private String param1;
    private String param2;

    /* GPS Location */
    private com.google.android.gms.location.LocationCallback locationCallback;
    /**
     * Static and shared by all instances. updateUserLocation reads it without a null check, so it
     * must be set before that method runs.
     */
    public static Location lastLocation = null;
    /**
     * Starts at DEFAULT_ZOOM (9). updateUserLocation uses it as the zoom level when it recenters.
     */
    float zoom = DEFAULT_ZOOM;
    static int initialZoom = 17;
    /**
     * Zoom level that GpxLoadTask.onPreExecute uses to center on the selected point before the
     * track loads.
     */
    static int clusterZoom = 15;
    private static int DEFAULT_ZOOM = 9;
    private Boolean popupShown;

    /* Popup */
    int counterStart;
    /**
     * onResume sets this to threshold minus 2, which is 8. checkNearbyPopup adds one per call, so
     * the first nearby check runs on the second call (8, 9, 10), and later checks run every 10
     * calls after a reset to 0.
     */
    private int popupCounter;
    Boolean popupPending = false;
    static int popupThreshold = 10;

    /* Screen always on */
    boolean keepScreenOn = false;

    WaitDialog loadingDialog;

    /* SPEED */
    public static float currentSpeed;
    /**
     * Static total track length in meters. GpxLoadTask resets it and adds to it on its worker
     * thread.
     */
    public static float totalDistance;
    /**
     * Time of the last accepted orientation reading. It limits azimuth updates to at most one
     * every 2500 ms.
     */
    private long lastSensorTime = 0;

    /* Sensors */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private float[] rotationMatrix;
    private float[] inclinationMatrix;
    private float[] orientationAngles;
    private float[] gravityValues;
    private float[] geomagneticValues;


    /* DIAGRAM */
    private OnResultSelectedListener callback;
    /**
     * Static graph that receives the elevation series. onDownloaded replaces it with a new
     * instance before each GPX load.
     */
    public static com.jjoe64.graphview.GraphView graphView;


    public MapsFragment() {
        popupShown = false;
    }


    /**
     * Registered in onResume and unregistered in onPause for the "bee_broadcast" action.
     */
    private BroadcastReceiver broadcastReceiver = new StatusReceiver(this);
    
    @Override
    public void onDestroy() {

        googleMap.clear();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference makes notifyCallback a no-op after detach.
        this.callback = null;
    }

    @Override
    public void onPause() {

        // Sensor listeners, location updates, the receiver and the screen flag are released here
        // and acquired again in onResume(), so both lists must change together.
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetometer);
        stopLocationUpdates();
        Objects.requireNonNull(getActivity()).unregisterReceiver(broadcastReceiver);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();

    }
    @Override
    public void onResume() {
        // Resets the nearby-popup state on every resume, so a popup already shown can appear again
        // after the screen returns.
        counterStart = popupThreshold;
        popupCounter = counterStart - 2;
        popupShown = false;
        popupPending = false;
        // Keeps the soft keyboard hidden when the screen comes back.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        startLocationUpdates();
        // The receiver is registered here and unregistered in onPause(). The two calls must stay paired,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        Objects.requireNonNull(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("bee_broadcast"));

        // Keep Screen always on
        if (keepScreenOn) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        Log.d(tag, "onResume");
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Converts the location's speed from m/s to km/h rounded to a whole number and stores it in
     * the static currentSpeed. For example, 5.5 m/s gives 19.8 and then 20. A null location, or a
     * failure reading the speed, leaves the previous value in place.
     */
    void updateSpeed(Location location) {
        if (location != null) {
            float nCurrentSpeed = 0;
            try {
                nCurrentSpeed = location.getSpeed();

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Formula: m/s * 3.6 = km/h
            try {
                double speed = nCurrentSpeed * 3.6;
                speed = Math.round(speed);
                currentSpeed = (float) speed;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * These static forwarders let the separate helper classes reach this fragment's
     * package-private and private methods, such as selectBeePoint.
     */
    static void callUpdateSpeed(MapsFragment fragment, Location location) {
        fragment.updateSpeed(location);
    }

    static void callSelectBeePoint(MapsFragment fragment, PlaceMarker newMarker) {
        fragment.selectBeePoint(newMarker);
    }

    static void callShowBeePoint(MapsFragment fragment, PlaceMarker newMarker, RouteData currentPoint, Boolean animation) {
        fragment.showBeePoint(newMarker, currentPoint, animation);
    }

    static void callMoveCamera(MapsFragment fragment, LatLng location, int zoom, Boolean animation) {
        fragment.moveCamera(location, zoom, animation);
    }

    static void callUpdateUserLocation(MapsFragment fragment, Boolean setNewCenter, Boolean animationFlag) {
        fragment.updateUserLocation(setNewCenter, animationFlag);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is already set because onCreate runs before onCreateView, which is why
        // Categories.getLabels can use it here.
        View view = inflater.inflate(R.layout.fragment_maps, container, false);
        filterNames = Categories.getLabels(context);
        centerMapsButton = view.findViewById(R.id.centra_maps_btn);
        // The center and menu buttons start hidden, and the search list starts gone and
        // unclickable.
        centerMapsButton.setVisibility(View.INVISIBLE);
        ImageButton filterButton = view.findViewById(R.id.filtro_btn);
        beeMenuButton = view.findViewById(R.id.bee_menu_btn);
        beeMenuButton.setVisibility(View.INVISIBLE);
        searchText = view.findViewById(R.id.search_txt);
        // With no adapter there is no dropdown. Results are shown in searchRecycler instead,
        // driven by SearchWatcher.
        searchText.setAdapter(null);
        searchRecycler = view.findViewById(R.id.search_recycler_view);
        cancelSearchButton = view.findViewById(R.id.cancel_search_btn);
        cancelSearchButton.setVisibility(View.INVISIBLE);
        searchRecycler.setClickable(false);
        searchRecycler.setVisibility(View.GONE);

        Categories.applyElevation(beeMenuButton, getActivity());
        mapView = view.findViewById(R.id.mapView);
        // MapView needs its host's lifecycle calls forwarded. onCreate gets the saved state,
        // onResume starts it right away, and getMapAsync leads to onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);
        searchLayout = view.findViewById(R.id.lay_search_maps);
        searchLayout.setVisibility(View.GONE);
        searchRecycler.setHasFixedSize(true);
        searchRecycler.setLayoutManager(new LinearLayoutManager(context));
        mapContainer = view.findViewById(R.id.lay_main_map);

        loadingDialog = new WaitDialog(getActivity(), "");

        // getDefaultSensor returns null on a device that lacks the sensor. The five arrays are
        // sized for a 3x3 rotation matrix, a 3x3 inclination matrix and three-axis readings.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        rotationMatrix = new float[9];
        inclinationMatrix = new float[9];
        orientationAngles = new float[3];
        gravityValues = new float[3];
        geomagneticValues = new float[3];

        beeMenuButton.setOnClickListener(new HideCardClickListener(this));


        /* DROPDOWN LIST EVENT */
        searchText.setOnTouchListener(new DropdownTouchListener(this));

        /* FILTER BUTTON */
        filterButton.setOnClickListener(new ShowDialogClickListener(this));

        /* SEARCH FILTER */
        searchText.addTextChangedListener(new SearchWatcher(this));

        return view;
    }

    @Override
    public void onItemClick(int position) {

        AppUtils.hideKeyboard(context, searchText);
        // The adapter is detached before the 350 ms slide-up starts. SearchCollapseAnimationListener
        // receives the tapped position.
        searchRecycler.setAdapter(null);
        Animation slideUpAnimation = new AnimationFactory().slideUp(350);
        slideUpAnimation.setAnimationListener(new SearchCollapseAnimationListener(this, position));
        searchRecycler.setAnimation(slideUpAnimation);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnResultSelectedListener) {
            this.callback = (OnResultSelectedListener) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        this.googleMap = googleMap;
        Log.d(tag, "onMapReady init");

        // TOP MARGIN OF 40dp RELATIVE TO THE MAINNAVIGATIONVIEW
        int navbar_height = AppUtils.dpToPx(15, context);
        int top_margin = AppUtils.dpToPx(40, context);
        // Pads the map 40 dp from the top and a negative 15 dp at the bottom, so the camera's
        // center and controls shift relative to the navigation view.
        this.googleMap.setPadding(0, top_margin, 0, -navbar_height);
        loadBeePoints();
        /* POSITION CIRCLE INIT */
        com.google.android.gms.maps.model.CircleOptions circleOptions = new com.google.android.gms.maps.model.CircleOptions();
        circleOptions.fillColor(getResources().getColor(R.color.blue_supertrasp));
        circleOptions.strokeColor(Color.WHITE);
        // The circle starts at 0,0 as a placeholder. Location updates move it with the user marker
        // through animateMarker.
        circleOptions.center(new LatLng(0.0, 0.0));
        circleOptions.strokeWidth(4.0f);
        positionCircle = this.googleMap.addCircle(circleOptions);
        this.googleMap.setOnMapClickListener(new MapClickListener(this));

        if (AppUtils.hasLocationPermission(getActivity())) {
            Log.d(tag, "onMapReady success");
            // The built-in location layer and button are off because this fragment draws its own
            // user marker and circle.
            this.googleMap.setMyLocationEnabled(false);
            this.googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_TERRAIN);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

            // The last known location is sent to LocationSuccessListener, tied to the activity's
            // lifecycle. This runs only when permission is granted.
            locationClient.getLastLocation().addOnSuccessListener(Objects.requireNonNull(getActivity()), new LocationSuccessListener(this));
        }
        setupMapListeners();
        setupClusterManager();
    }


    @Override
    public boolean onClusterClick(com.google.maps.android.clustering.Cluster cluster) {
        Log.d(tag, "onClusterClick zoom iniziale: " + googleMap.getCameraPosition().zoom);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            Collection markersCol = cluster.getItems();
            // The raw Collection is copied into a PlaceMarker array, so any non-PlaceMarker item
            // throws and sends control to the fallback.
            PlaceMarker[] markersArray = (PlaceMarker[]) markersCol.toArray(new PlaceMarker[markersCol.size()]);

            for (int i = 0; i < markersArray.length; i++) {
                PlaceMarker currentMarker = markersArray[i];
                Log.d(tag,"cluster lat:"+currentMarker.getPosition().latitude);
                builder.include(new LatLng(currentMarker.getPosition().latitude, currentMarker.getPosition().longitude));
            }

            com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), AppUtils.dpToPx(80, context));
            googleMap.animateCamera(cu);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            int zoom_delta = (int) googleMap.getCameraPosition().zoom + 3;
            moveCamera(cluster.getPosition(), zoom_delta, true);
        }
        return true;
    }

    @Override
    public boolean onClusterItemClick(com.google.maps.android.clustering.ClusterItem item) {

        AppUtils.hideKeyboard(context, searchText);
        Log.d(tag, item.getTitle());
        if (keepScreenOn) {
            return true;
        }

        // beePointArray is indexed by structure id. The index of the matching entry is passed to
        // findById as the id.
        for (int i = 0; i < markers.length; i++) {
            // A linear scan over up to one million slots, matched with equals. The first match
            // wins, and its slot index is the database id.
            if (beePointArray[i] != null && beePointArray[i].equals(item)) {
                StructureDbHelper dbHelper = new StructureDbHelper(context);
                RouteData currentPoint = dbHelper.findById(i);
                showBeePoint(beePointArray[i], currentPoint, true);
                return true;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = Objects.requireNonNull(getActivity());
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        itemListener = this;
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(getActivity());
        setupLocationRequest();
    }

    /**
     * Forwards a position to the host when one is attached. After onDetach it does nothing.
     */
    public void notifyCallback(int newPosition) {
        if (this.callback != null) {
            this.callback.onSearchPositionChanged(newPosition);
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    /**
     * Parses one GPX file off the main thread into a thinned polyline, an elevation series in km
     * against meters, and bounds. onPostExecute then draws all of it on the map and graph. The
     * fields collect this state across the loop, so each instance serves one execution.
     */
    class GpxLoadTask extends AsyncTask<String, Integer, String> {

        com.google.android.gms.maps.model.PolylineOptions polylineOptions;
        String gpxName = null;
        DocumentBuilderFactory xmlFactory;
        com.jjoe64.graphview.series.LineGraphSeries<com.jjoe64.graphview.series.DataPoint> elevationSeries = new com.jjoe64.graphview.series.LineGraphSeries<>();
        /**
         * An elevation sample is taken after more than 130 m of track. A polyline vertex is kept
         * after more than 5 m.
         */
        int labelIntervalMeters = 130;
        int routeStepMeters = 5;
        float[] distanceResult = new float[1];
        float distanceSinceLabel = 0f;
        float distanceSinceStep = 0f;
        double maxElevation =0;
        /**
         * Starts high, so the first positive elevation replaces it. Zero elevations never lower
         * it.
         */
        double minElevation = 20000;
        /**
         * Holds the previous point, so each step's distance is measured against it.
         */
        LatLng previousLatLng = new LatLng(0,0);
        LatLng lastLatLng = new LatLng(0, 0);
        LatLng firstLatLng = new LatLng(0, 0);
        /**
         * Holds only the points that became graph samples, so the final camera fit covers those
         * points.
         */
        LatLngBounds.Builder trackBounds = new LatLngBounds.Builder();
        MapsFragment mapsFragment = MapsFragment.this;

        /**
         * Builds the polyline style: 6 dp wide, dark blue and geodesic. Turns off entity-reference
         * expansion on the XML parser factory.
         */
        private GpxLoadTask() {
            polylineOptions = new com.google.android.gms.maps.model.PolylineOptions();
            polylineOptions.width(AppUtils.dpToPx(6, context));
            polylineOptions.color(getResources().getColor(R.color.blu_scuro));
            polylineOptions.geodesic(true);
            xmlFactory = DocumentBuilderFactory.newInstance();
            xmlFactory.setExpandEntityReferences(false);
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // The name also serves as a number: onPostExecute passes Integer.parseInt(gpxName)
                // to the host, so it must be a decimal integer.
                gpxName = args[0];
                // Reset here because the static total would otherwise keep adding up over
                // successive tracks.
                totalDistance = 0;
                DocumentBuilder builder = xmlFactory.newDocumentBuilder();

                FileInputStream fis = new FileInputStream(StoragePaths.getGpxDir(context) + "/" + gpxName + ".gpx");

                Document xmlDocument = builder.parse(fis);
                String gpxTag = "trkpt";
                Element topElement = xmlDocument.getDocumentElement();
                // Collects every trkpt element at any depth under the root, in document order, so
                // segments are joined into one line.
                NodeList lstNodes = topElement.getElementsByTagName(gpxTag);


                for (int i = 0; i < lstNodes.getLength(); i++) {
                    Node currentNode = lstNodes.item(i);
                    NamedNodeMap nodeAtts = currentNode.getAttributes();
                    // Elevation stays 0 when a point has no ele child. Such a point is never
                    // graphed and never counts toward the minimum.
                    Double latitude, longitude, elevation = 0.0;// Get elevation
                    NodeList childNodes = currentNode.getChildNodes();

                    for (int j = 0; j < childNodes.getLength(); j++) {

                        Node currentChild = childNodes.item(j);

                        // Only the first ele child counts, because of the break.
                        if (null != currentChild
                                && currentChild.getNodeName().equals("ele")) {
                            Log.d(tag, "elevation: " + currentChild.getTextContent());
                            elevation = Double.parseDouble(currentChild.getTextContent());
                            break;
                        }
                    }

                    // Track point coordinates
                    String currentLat = nodeAtts.getNamedItem("lat").getTextContent();
                    latitude = Double.parseDouble(currentLat);
                    String currentLon = nodeAtts.getNamedItem("lon").getTextContent();
                    longitude = Double.parseDouble(currentLon);
                    String sLoc = currentLat + ":" + currentLon;

                    Location currentLocation = new Location(sLoc);
                    currentLocation.setLatitude(latitude);
                    currentLocation.setLongitude(longitude);
                    // The first point has no predecessor, so it only records firstLatLng, and all
                    // three counters stay at 0.
                    if(i > 0)
                    {
                        Location.distanceBetween(previousLatLng.latitude, previousLatLng.longitude, latitude, longitude, distanceResult);
                        totalDistance += distanceResult[0];
                        distanceSinceStep += distanceResult[0];
                        distanceSinceLabel += distanceResult[0];
                    }
                    else {
                        firstLatLng = new LatLng(latitude, longitude);
                    }
                    // A zero counter (the first point, or no movement since the last kept vertex)
                    // or more than 5 m keeps the point. For example, steps of 3 m and 3 m reach 6
                    // m, so the second point is kept and the counter resets.
                    if (distanceSinceStep == 0 || distanceSinceStep > routeStepMeters) {
                        lastLatLng = new LatLng(latitude, longitude);
                        polylineOptions.add(lastLatLng);
                        distanceSinceStep = 0;
                    }
                    // The counter resets only when a sample is appended. Points without elevation
                    // let it keep growing, so the next point with elevation is sampled at once.
                    // appendData keeps up to i+1 points and scrolls to the end.
                    if (distanceSinceLabel == 0 || distanceSinceLabel > labelIntervalMeters) {
                        if (elevation > 0)
                        {
                            // Distances are in meters, the graph shows km
                            elevationSeries.appendData(new com.jjoe64.graphview.series.DataPoint(totalDistance / 1000, elevation), true, i + 1);
                            distanceSinceLabel = 0;
                            trackBounds.include(new LatLng(latitude, longitude));
                        }
                    }
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }

                    if (elevation < minElevation && elevation > 0) {
                        minElevation = elevation;
                    }
                    previousLatLng = new LatLng(latitude, longitude);
                }
                // The stream is closed only on the success path. After a caught exception the task
                // still returns and onPostExecute draws whatever was collected.
                fis.close();
                return "You are at PostExecute";
            } catch (ParserConfigurationException | SAXException | IOException e) {
                e.printStackTrace();
            }
            return "You are at PostExecute";
        }

        // onPostExecute displays the results of the AsyncTask

        @Override
        protected void onPostExecute(String mesage) {
            // Runs on the main thread after parsing: it scales the axes, adds the end marker,
            // series and polyline, notifies the host and schedules the camera fit.
            super.onPostExecute(mesage);
            graphView.getGridLabelRenderer().setLabelFormatter(new DistanceFormatter(this));
            Log.d(tag, "maxEle: " + maxElevation + "   minEle: " + minElevation);
            // Adds 20% headroom above and below. For example, max 500 m and min 200 m give a Y
            // range of 160 to 600.
            maxElevation = maxElevation * 1.2;
            minElevation = minElevation * 0.8;
            if (minElevation < 0){
                minElevation = 0;
            }
            graphView.getViewport().setYAxisBoundsManual(true);
            graphView.getViewport().setMinY(minElevation);
            graphView.getViewport().setMaxY(maxElevation);
            graphView.getViewport().setXAxisBoundsManual(true);
            // The graph's x axis is in km, hence the division by 1000
            graphView.getViewport().setMinX(0d);
            // For example, 12345 m of track gives an X range of 0 to 12.345.
            graphView.getViewport().setMaxX(totalDistance / 1000);

            // trackBounds holds the graph's samples; with none (a track without elevation, or a
            // failed parse) there are no bounds and the camera stays where onPreExecute put it.
            LatLngBounds bounds = elevationSeries.isEmpty() ? null : trackBounds.build();

            // Draws a 20 dp filled circle with a white 2 dp ring inset by 1 dp, so the stroke
            // stays inside the bitmap.
            int p_radius = AppUtils.dpToPx(20, context);
            Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
            Bitmap bmp = Bitmap.createBitmap(p_radius, p_radius, conf);
            Canvas canvas1 = new Canvas(bmp);

            // modify canvas

            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.azzurro));
            paint.setStyle(Paint.Style.FILL);
            canvas1.drawCircle(p_radius/2, p_radius/2, p_radius/2, paint);
            paint = new Paint();
            paint.setColor(getResources().getColor(R.color.white));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppUtils.dpToPx(2, context));
            canvas1.drawCircle(p_radius/2, p_radius/2, p_radius/2 - AppUtils.dpToPx(1, context), paint);

            com.google.android.gms.maps.model.MarkerOptions markerOpt = new com.google.android.gms.maps.model.MarkerOptions();
            // lastLatLng is the last kept polyline vertex, not always the file's final point. With
            // no points it is still 0,0.
            markerOpt.position(lastLatLng);
            markerOpt.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp));
            markerOpt.anchor(0.5f, 0.5f);
            markerOpt.zIndex(0f);
            endMarker = googleMap.addMarker(markerOpt);


            elevationSeries.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.blu_scuro));
            elevationSeries.setDrawBackground(true);
            elevationSeries.setBackgroundColor(getResources().getColor(R.color.azzurro));
            elevationSeries.setThickness(AppUtils.dpToPx(5,context));
            graphView.addSeries(elevationSeries);
            // Kept in a field so selectMarker and selectBeePoint can remove it when the selection
            // changes.
            gpxPolyline = googleMap.addPolyline(polylineOptions);

            notifyCallback(Integer.parseInt(gpxName));
            Handler handler = new Handler();
            // The camera fit is delayed 150 ms so it runs after the polyline and marker are added.
            // It receives null bounds when no sample exists.
            handler.postDelayed(new ZoomToBoundsRunnable(this, bounds), 150);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            moveCamera(AppUtils.parseLatLng(selectedPoint), clusterZoom, true);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Refreshes the shared static flag from the recycler's current visibility. Each method that
     * shows or hides the list calls it afterwards.
     */
    final void updateSearchVisibility() {
        searchResultsVisible = searchRecycler.getVisibility() == View.VISIBLE;
    }

    private void setupMapListeners() {
        // Info windows for markers are built by InfoWindowAdapter, which is given this fragment.
        googleMap.setInfoWindowAdapter(new InfoWindowAdapter(this));
    }

    /**
     * The first call builds the user marker from the stored avatar photo. Later calls animate the
     * marker and circle to the new spot. If building fails, userMarker stays null, so the next
     * call tries again. Recentering uses the current tilt, azimuth and zoom fields.
     */
    void updateUserLocation(Boolean setNewCenter, Boolean animationFlag) {

        LatLng currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        // A zero stroke width hides the circle's white outline.
        positionCircle.setStrokeWidth(0f);

        if (userMarker == null) {
            try {
                String uSavePath = StoragePaths.getAvatarDir(context).getPath();
                Drawable d = AppUtils.loadCircularDrawable(context, uSavePath + "/userPhoto.jpg", 40);
                com.google.android.gms.maps.model.MarkerOptions markerOpt = new com.google.android.gms.maps.model.MarkerOptions();
                markerOpt.position(currentLocation);
                markerOpt.title("IO");
                markerOpt.zIndex(1f);
                markerOpt.anchor(0.5f, 0.5f);
                markerOpt.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(AppUtils.drawableToBitmap(d)));
                userMarker = googleMap.addMarker(markerOpt);
            } catch (Exception e) {
                userMarker = null;
                e.printStackTrace();
            }
        } else {
            animateMarker(userMarker, positionCircle, currentLocation, false);
        }

        if (setNewCenter) {
            CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
            cameraBuilder.tilt(tilt);
            cameraBuilder.bearing(azimuth);
            cameraBuilder.target(currentLocation);
            cameraBuilder.zoom(zoom);
            CameraPosition cameraPosition = cameraBuilder.build();
            if (animationFlag) {
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            else {
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }
    /**
     * Keeps the current tilt and sensor-derived azimuth, so repositioning does not reset the map's
     * rotation. When animation is true the camera animates; otherwise it jumps.
     */
    void moveCamera(LatLng location, int zoom, Boolean animation) {

        CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
        cameraBuilder.tilt(tilt);
        cameraBuilder.bearing(azimuth);
        cameraBuilder.target(location);
        cameraBuilder.zoom(zoom);
        CameraPosition cameraPosition = cameraBuilder.build();
        if (animation) {
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        else {
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }

    /**
     * Reads all structures and favourite icon ids synchronously on the calling thread. Marker
     * creation is deferred to MarkerLoader.
     */
    final void loadBeePoints(){
        StructureDbHelper dbHelper = new StructureDbHelper(getActivity());

        favoriteIds = Categories.getIconIds();
        beePoints = dbHelper.getAll();
        Handler handler = new Handler();
        // The Handler posts to the current thread's looper, so MarkerLoader runs only after the
        // current main-thread work returns. When loadBeePoints is called from
        // onMapReady(com.google.android.gms.maps.GoogleMap), the cluster manager built later in that method
        // already exists by then.
        handler.postDelayed(new MarkerLoader(this, dbHelper), 250);

        // The loading dialog is closed right away, before the delayed MarkerLoader has run.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empties the adapter's items before hiding, animates the hide only when the list was visible,
     * and hides the cancel button.
     */
    final void hideSearchResults() {
        if (resultsAdapter != null) {
            resultsAdapter.setItems(new ArrayList<RouteData>());
        }
        if (searchRecycler.getVisibility() == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(mapContainer);
            searchRecycler.setVisibility(View.GONE);
        }
        searchRecycler.setClickable(false);
        cancelSearchButton.setVisibility(View.GONE);
        updateSearchVisibility();
    }

    /**
     * Adds map tiles read from the external storage root, with z-index 3000 so they draw above
     * other overlays. The provider's configure call comes after the overlay is added.
     */
    final void addTileOverlay() {

        FileTileProvider tileProvider = new   FileTileProvider(Environment.getExternalStorageDirectory().getAbsolutePath());

        com.google.android.gms.maps.model.TileOverlayOptions opts = new com.google.android.gms.maps.model.TileOverlayOptions();
        opts.tileProvider(tileProvider);
        opts.zIndex(3000f);
        googleMap.addTileOverlay(opts);
        tileProvider.configure(10, 300, 12);
    }


    /**
     * The cluster manager receives camera-idle events to recluster and marker clicks to route
     * them, and forwards cluster and item taps back to this fragment. DistanceClusterAlgorithm
     * decides the grouping.
     */
    private void setupClusterManager() {
        clusterManager = new com.google.maps.android.clustering.ClusterManager<>(context, googleMap);
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setAlgorithm(new DistanceClusterAlgorithm());
    }

    /**
     * Order matters: selectBeePoint reads the old selectedPoint to restore the previous marker's
     * icon, so the new point is stored only after it. The -100 notice goes to the host first.
     * ClusterSelectTask finishes the selection 500 ms later.
     */
    void showBeePoint(PlaceMarker newMarker, RouteData currentPoint, Boolean animation) {

        notifyCallback(-100);
        selectBeePoint(newMarker);
        selectedPoint = currentPoint;
        Handler handler = new Handler();
        handler.postDelayed(new ClusterSelectTask(this, newMarker, currentPoint, this, animation), 500);
    }

    final void loadFavorites() {
        PreferencesStore pStore = new PreferencesStore(getActivity());
        String strPrefers = pStore.getString("STRUTTURE_PREF");
        String[] favIds;
        // Favourites are ids separated by spaces. A string of two characters or fewer, such as "7"
        // or "12", shows the no-favourites toast instead. Empty pieces from repeated spaces are
        // skipped.
        if (strPrefers.length() > 2 && (favIds = strPrefers.split(" ")).length > 0) {
            ArrayList<RouteData> tempStructureList = new ArrayList<>();
            // Row 0 of the list is a placeholder marked with bee page "close", ahead of the
            // favourites. For "12 40 7" the list is the placeholder, then 12, 40 and 7.
            RouteData tempRoute = new RouteData();
            tempRoute.setBeePage("close");
            tempStructureList.add(tempRoute);

            StructureDbHelper dbHelper = new StructureDbHelper(getActivity());
            for (int k = 0; k < favIds.length; k++) {
                if (favIds[k] != null && favIds[k].length() > 0) {
                    int newId = Integer.parseInt(favIds[k].trim());
                    tempStructureList.add(dbHelper.findById(newId));
                }
            }

            // Rows report taps to itemListener, which is this fragment, so they go to onItemClick.
            SearchAdapter searchAdapter = new SearchAdapter(tempStructureList, getActivity(), itemListener);
            searchRecycler.setAdapter(searchAdapter);
            if (searchRecycler.getVisibility() == View.GONE) {
                TransitionManager.beginDelayedTransition(mapContainer, new Fade());
                searchRecycler.setVisibility(View.VISIBLE);
            }
            searchRecycler.setClickable(true);
        }
        else {
            Toast.makeText(getActivity(), R.string.no_preferiti, Toast.LENGTH_SHORT).show();
        }
        updateSearchVisibility();

    }
    @SuppressLint("RestrictedApi")
    protected void setupLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(0f);

        com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationCallback = new LocationUpdateCallback(this);

        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task = com.google.android.gms.location.LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());
        task.addOnSuccessListener(Objects.requireNonNull(getActivity()), new LocationSettingsSuccessListener(this));
        task.addOnFailureListener(getActivity(), new LocationSettingsFailureListener(this));

    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates () {
        if (AppUtils.hasLocationPermission(context)) {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @SuppressLint("MissingPermission")
    private void stopLocationUpdates () {
        if (AppUtils.hasLocationPermission(context)) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Posts one PollingRunnable on the main looper after one second.
     */
    final void scheduleNearbyCheck() {
        Handler handler = new Handler();
        handler.postDelayed(new PollingRunnable(this), 1000);

    }
    /**
     * Each call advances the counter. On the threshold call it asks for structures within 15 and
     * resets the counter whenever a list comes back, so a check with no match waits another 10
     * calls.
     */
    final void checkNearbyPopup() {
           popupCounter = popupCounter + 1;
        if (!popupShown) {
            if (popupCounter == popupThreshold) {
                /* CHECK NEARBY POINT */
                StructureDbHelper dbHelper = new StructureDbHelper(context);
                ArrayList<RouteData> tempLocations = dbHelper.listNearby(15, true);

                if (tempLocations != null) {
                    // The popup appears only when exactly one structure is returned. Only a shown
                    // popup sets popupShown, and that stops all further checks until onResume() clears
                    // it.
                    if (tempLocations.size() == 1) {
                        String msg = getString(R.string.popup_beepoint_vicino_A) + tempLocations.get(0).getName() + getString(R.string.popup_beepoint_vicino_B);
                        InfoDialog infoDialog = new InfoDialog(getActivity(), getString(R.string.ricarica), msg);
                        infoDialog.show();
                        popupShown = true;
                    }
                    popupCounter = 0;
                }
            }
        }
    }

    /**
     * Converts the marker's position to screen pixels and back to get the start point.
     * MarkerAnimator then steps the marker and circle toward toPosition on the same handler, timed
     * from start.
     */
    public void animateMarker(final com.google.android.gms.maps.model.Marker marker, com.google.android.gms.maps.model.Circle circle, final LatLng toPosition,
                              final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final com.google.android.gms.maps.Projection proj = googleMap.getProjection();
        final Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final LinearInterpolator interpolator = new LinearInterpolator();

        handler.post(new MarkerAnimator(this, start, interpolator, toPosition, startLatLng, marker, circle, handler, hideMarker));
    }

    @Override
    public void onDownloaded(String file, String newVer) {
        graphView = new com.jjoe64.graphview.GraphView(context);
        String uFileName = StoragePaths.getGpxDir(context) + "/" + file + ".gpx";
        File f = new File(uFileName);
        if (f.exists()) {
            new GpxLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
        }
        else {
            Toast.makeText(context, "error loading GPX", Toast.LENGTH_SHORT).show();
            selectMarker(null);
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        AppUtils.afterGpxRequest(context);
    }

    /**
     * Removes the current track and end marker and, when the selection changes, redraws the
     * previous marker's normal icon from selectedPoint. Passing null clears the selection.
     */
    void selectMarker (com.google.android.gms.maps.model.Marker newMarker) {
        if (gpxPolyline !=null){
            gpxPolyline.remove();
        }
        if (selectedMarker != null && selectedPoint != null && !selectedMarker.equals(newMarker)) {
            RouteData result = selectedPoint;
            com.google.android.gms.maps.model.Marker oldMarker = selectedMarker;
            AppUtils.createMarkerBitmap(result, favoriteIds, context, false, oldMarker, true);
        }
        if (newMarker != null) {
            newMarker.setZIndex(0f);
        }
        selectedMarker = newMarker;
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }

    }

    /**
     * Works like selectMarker, but finds markers through the cluster renderer. A null argument
     * removes the track and end marker but keeps the previous selectedBeePoint.
     */
    private void selectBeePoint (PlaceMarker newMarker) {
        if (gpxPolyline !=null){
            gpxPolyline.remove();
        }


        if (selectedBeePoint != null && selectedPoint != null && !selectedBeePoint.equals(newMarker)) {
            RouteData result = selectedPoint;
            com.google.android.gms.maps.model.Marker oldMarker = clusterRenderer.getMarker(selectedBeePoint);
            AppUtils.createMarkerBitmap(result, favoriteIds, context, false, oldMarker, true);
        }
        if (newMarker != null) {
            com.google.android.gms.maps.model.Marker zeroMarker = clusterRenderer.getMarker(newMarker);
            if (zeroMarker != null) {
                zeroMarker.setZIndex(0f);
            }
            selectedBeePoint = newMarker;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }

    }

    /**
     * Draws each structure with its own icon and each group as an inflated cluster view labeled
     * with its size.
     */
    class BeePointRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<PlaceMarker>{
        BeePointRenderer(Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.clustering.ClusterManager<PlaceMarker> clusterManager) {
            super(context, map, clusterManager);
        }

        /**
         * Single items always show their own icon. Groups of two or more are drawn as a cluster.
         */
        @Override
        protected boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster<PlaceMarker> cluster) {

            // Do not show cluster if it contains under 2 items
            return cluster.getSize() > 1;
        }

        @Override
        protected void onBeforeClusterItemRendered(PlaceMarker item, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
            // The item's icon is set before super, so the marker is created with it.
            markerOptions.icon(item.getIcon());
            super.onBeforeClusterItemRendered(item, markerOptions);
        }

        @Override
        protected void onBeforeClusterRendered(com.google.maps.android.clustering.Cluster<PlaceMarker> clusterItem, com.google.android.gms.maps.model.MarkerOptions icon) {
            com.google.maps.android.ui.IconGenerator bIconFactory = new com.google.maps.android.ui.IconGenerator(MapsFragment.this.getActivity());
            bIconFactory.setBackground((Drawable) null);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View cView = Objects.requireNonNull(inflater).inflate(R.layout.cluster_view, null, false);

            bIconFactory.setContentView(cView);
            Bitmap b = bIconFactory.makeIcon(String.valueOf(clusterItem.getSize()));
            icon.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(b));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Boolean[] hasBothSensorsReadings = {false};
        if (!keepScreenOn) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                for(int i=0;i<3;i++) {
                    geomagneticValues[i] = event.values[i];
                }
                break;
            case Sensor.TYPE_ACCELEROMETER:
                for(int i=0;i<3;i++) {
                    gravityValues[i] = event.values[i];
                }
                break;
        }
        boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravityValues, geomagneticValues);
        long currentDate = System.currentTimeMillis();
        if (success && (currentDate - lastSensorTime > 2500)) {

            lastSensorTime = currentDate;
            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            Log.d(tag, "matrixR: " + Math.toDegrees(orientationAngles[0]));
            azimuth = (float) Math.toDegrees(orientationAngles[0]);
            float pitch = (float) Math.toDegrees(orientationAngles[1]);
            float rol = (float) Math.toDegrees(orientationAngles[2]);
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(tag, "ComponentCallbacks2: " + level);
        // Determine which lifecycle or system event was raised.
        switch (level) {

            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:

                /*
                  The user interface has moved to the background.
                */
                Log.d(tag, "ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN");
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:

                /*
                  The device is running low on memory while the app is running.
                */
                Log.d(tag, "ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE");
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:

                /*
                  The device is running very low on memory while the app is running.
                */
                Log.d(tag, "ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL");

                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:

                Log.d(tag, "ComponentCallbacks2.TRIM_MEMORY_COMPLETE");

                break;

            default:
                break;
        }
    }
}
