/*
 * Static helpers for the map screens: unit conversion, distances from the position held in
 * MapsFragment.lastLocation, marker bitmaps built from route data, image files loaded as
 * drawables, distance and title labels built as HTML, and checks on permissions, screen, package
 * and network state. The distance and interaction methods read that shared location and fall back
 * to 0, -1 or -1 coordinates while it is null. createMarkerBitmap composes a type icon and a badge
 * into one bitmap and may set or animate it on a map marker. encryptString and getUserEmail both
 * use AesCipher with its default key.
 */
package bike.app.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import bike.app.MapsFragment;
import bike.app.R;
import bike.bee.model.RouteData;
import bike.be.bee.task.InteractionSaveTask;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Objects;

public class AppUtils {

    static String tag="AppUtility";

    /**
     * Multiplies by the display density and rounds, so 3 dp at density 2.75 is 8.25 and becomes 8
     * px.
     */
    public static int dpToPx(int dp, Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        int px = Math.round((float)dp * density);
        return px;
    }

    /**
     * Meters from Location.distanceBetween, truncated to an int; with no known location it returns
     * 0, the same as standing on the point, while distanceToStructure returns -1 in that case.
     */
    public static int distanceFromCurrentLocation(LatLng pos){
        float result[] =new float[1];

        if(MapsFragment.lastLocation!=null){
            android.location.Location.distanceBetween(pos.latitude,pos.longitude,
                    MapsFragment.lastLocation.getLatitude(),MapsFragment.lastLocation.getLongitude(),result);
            return (int)result[0];
        }

        return 0;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    bitmapDrawable.getBitmap();
                }
            }

            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                Log.d(tag,"drawable getIntrinsicWidth() <= 0");
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single
                // color
                // bitmap
                // will
                // be
                // created
                // of 1x1
                // pixel
            } else {
                Log.d(tag,"drawable createbitmap");
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }

            // The height sets both the circle and the drawable's square bounds, inset by a tenth
            // on each side: a 100 px bitmap gets a 10 px border and the drawable is drawn in
            // 10..90, while below 10 px integer division makes the border 0.
            int bitmap_diam=bitmap.getHeight();
            Log.d(tag,"bitmap_diam "+bitmap_diam);
            int marginGoogle=10;
            int borderSnippet=bitmap_diam/marginGoogle;

            Paint opaquePaint = new Paint();
            opaquePaint.setStyle(Paint.Style.FILL);
            opaquePaint.setColor(Color.WHITE);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(borderSnippet, borderSnippet,
                    bitmap.getHeight() - borderSnippet,
                    bitmap.getHeight() - borderSnippet);
            // The white disc is drawn first so the drawable lands on top of it.
            canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2,
                    bitmap_diam/2, opaquePaint);
            drawable.draw(canvas);

        } catch (Exception e) {
            // Any failure returns null, so callers must handle a null bitmap.
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    public static Bitmap createMarkerBitmap(RouteData mStructInfo,
                                            ArrayList<Integer> mIconBadge, Context mContext,
                                            Boolean selected, com.google.android.gms.maps.model.Marker m,
                                            Boolean showAnimation) {

        Log.d(tag,"struttura id: "+mStructInfo.getId());

        // The type must parse as an integer; it indexes mIconBadge for the badge resource and, at
        // 131, switches to the trail icon set. A non-numeric type or an index past the list throws
        // out of this method.
        Integer tipo_struttura = Integer.parseInt(mStructInfo
                .getType().trim());

        int badgeIcon = mIconBadge.get(tipo_struttura);

        int iconKey = 0;

        String[] services = mStructInfo.getServices().trim()
                .split(",");

        // 79: charging point, 91: assistance
        if (services.length > 0) {
            // Each 79 or 91 adds its own value, so both together give 170; entries that fail to
            // parse count as 0, and an empty services string splits into one such entry. A
            // repeated code adds twice, giving a key that no case below matches.
            for (String s : services) {
                int t = 0;

                try {
                    t = Integer.parseInt(s.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (t == 79)
                    iconKey += t;
                if (t == 91)
                    iconKey += t;
            }
        }

        int dpx_offset=0;
        int b_offset = 3;

        // Selection adds 1000 to pick the _s variant (79 becomes 1079) and sets a 3 dp offset for
        // the badge.
        if(selected){
            dpx_offset = dpToPx(b_offset,mContext);
            iconKey +=1000;

        }

        // pick the marker icon from structure type (131: trail), interactions and selection

        Drawable icon=ContextCompat.getDrawable(mContext, (R.drawable.ic_icona_be_e_point));

        // A key that no case matches keeps the default point icon set before the switch, for
        // trails as well.
        if(tipo_struttura!=131) {
            switch (iconKey) {
                case 0:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point);
                    break;
                case 79:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_charge);
                    break;
                case 91:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_assistance);
                    break;
                case 170:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_charge_assistance);
                    break;

                case 1000:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_s);
                    break;
                case 1079:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_charge_s);
                    break;
                case 1091:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_assistance_s);
                    break;
                case 1170:
                    icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_be_e_point_charge_assistance_s);
                    break;
            }
        }else{
            if(tipo_struttura==131){

                switch (iconKey) {
                    case 0:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail);
                        break;
                    case 79:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_charge);
                        break;
                    case 91:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_assist);
                        break;
                    case 170:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_assist_charge);
                        break;

                    case 1000:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_s);
                        break;
                    case 1079:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_charge_s);
                        break;
                    case 1091:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_assist_s);
                        break;
                    case 1170:
                        icon = ContextCompat.getDrawable(mContext, R.drawable.ic_icona_trail_assist_charge_s);
                        break;
                }
            }
        }

        Drawable badge = ContextCompat.getDrawable(mContext, badgeIcon);

        // Each padding is half the size difference, centring the badge: a 120 px icon with a 60 px
        // badge gets 30 px insets. rightPadding serves as both the left and right inset and
        // bottomPadding as top and bottom; when selected, left and right shrink by the offset, top
        // by twice it and bottom grows by it, so the badge widens by two offsets, grows by one in
        // height and moves up.
        int bottomPadding = (icon.getIntrinsicHeight() - badge.getIntrinsicHeight())/2;
        int rightPadding = (icon.getIntrinsicWidth() - badge.getIntrinsicWidth())/2;

        final Drawable[] arrD = {icon, badge};
        final LayerDrawable layerD = new LayerDrawable(arrD);
        layerD.setLayerInset(0, 0, 0, 0, 0);
        layerD.setLayerInset(1, rightPadding-dpx_offset,
                bottomPadding-2*dpx_offset, rightPadding-dpx_offset,
                bottomPadding+dpx_offset);

        // empty canvas backed by a bitmap the size of the layered drawable
        Canvas mCanvas = new Canvas();
        // ARGB_4444 uses half the memory per pixel of ARGB_8888 at lower colour depth; sizing to
        // the layered drawable lets the whole composite fit.
        Bitmap bm=Bitmap.createBitmap(layerD.getIntrinsicWidth(),layerD.getIntrinsicHeight(),
                Bitmap.Config.ARGB_4444);
        mCanvas.setBitmap(bm);
        layerD.setBounds(0, 0, layerD.getIntrinsicWidth(), layerD
                .getIntrinsicHeight());

        layerD.draw(mCanvas);

        final float tmpWidth = bm.getWidth();
        final float tmpHeight = bm.getHeight();
        final Rect srcRect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        final RectF rectF = new RectF();
        // With no marker only the bitmap is returned. Otherwise the bitmap is either set at once
        // or an animator runs from 0.2 to 1.0 and hands each frame, with the bitmap, its size and
        // source rect, to MarkerAnimationListener; a selected marker uses 200 ms with overshoot,
        // others 500 ms decelerating.
        if(m!=null) {
            if (showAnimation) {
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.2f, 1.0f);
                BaseInterpolator interpolator = null;
                if (selected) {
                    valueAnimator.setDuration(200);
                    interpolator = new OvershootInterpolator();
                }
                else {
                    valueAnimator.setDuration(500);
                    interpolator = new DecelerateInterpolator();
                }
                valueAnimator.setInterpolator(interpolator);
                valueAnimator.setStartDelay(0);
                valueAnimator.addUpdateListener(new MarkerAnimationListener(selected, bm, rectF, tmpWidth, tmpHeight, srcRect, m));
                valueAnimator.start();
            } else {
                m.setIcon(BitmapDescriptorFactory.fromBitmap(bm));
            }
        }

        return bm;
    }

    public static Drawable loadBitmapDrawable(Context mContext, String path){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        try {
            // Decodes at full size as ARGB_8888; a null decode, as for a missing or unreadable
            // file, or an exception falls back to the wait image.
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                return new BitmapDrawable(mContext.getResources(), bitmap);
            }else{

                return mContext.getResources().getDrawable(R.drawable.ic_wait_image);
            }
        }catch(Exception e){
            e.printStackTrace();

        }


        return mContext.getResources().getDrawable(R.drawable.ic_wait_image);
    }

    public static Drawable loadCircularDrawable(Context mContext, String path, int margin){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {

                // margin is in dp and becomes both width and height, so any image is scaled to a
                // square before the circular mask; margin 40 at density 2 gives 80×80 px. A margin
                // of 0 makes createScaledBitmap throw, which falls back to the user placeholder.
                int dpx_offset = dpToPx(margin,mContext);
                Bitmap bit = Bitmap.createScaledBitmap(bitmap, dpx_offset, dpx_offset, false);
                RoundedBitmapDrawable mDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), bit);
                mDrawable.setCircular(true);
                return mDrawable;
            }else{

                return mContext.getResources().getDrawable(R.drawable.ic_ape_user);
            }
        }catch(Exception e){
            e.printStackTrace();

        }


        return mContext.getResources().getDrawable(R.drawable.ic_ape_user);
    }

    public static Spanned formatDistanceLabel(String title, int distanza){
        String ret="";
        Log.d(tag,"distanza: "+distanza );
        // distanza is in meters. Below 10 km it shows two decimals (1234 gives "1.23"), below 100
        // km one decimal (45678 gives "45.7"), otherwise whole km by integer division (123456
        // gives "123").
        if(distanza<10000)
            ret+=formatKm((double)distanza/1000);
        else if(distanza<100000)
            ret+=formatKmPrecise((double)distanza/1000);
        else ret+=distanza/1000;
        ret+="<small><small>km</small></small>";
        // The nested small tags shrink the unit and, on the next line, the title relative to the
        // number.
        ret+="<br><small><small><small><small>"+title+"<br></small></small></small></small>";

        return Html.fromHtml(ret);
    }

    public static Spanned buildTitleHtml(String distStr, String structName, String color) {
        String dist;
        String struct;
        // color goes straight into the font tag, so it must be a value Html understands such as
        // "#rrggbb"; the distance line always uses a fixed dark colour.
        struct = "<font color=\"" + color + "\">" + structName + "</font>";
        dist = "<font color=\"#013d51\">" + distStr + "</font>";
        final Spanned retVal = Html
                .fromHtml(dist + "<br>" + struct);

        return retVal;
    }

    public static LatLng parseLatLng(RouteData mStructInfo) {
        // Coordinates must be "lat,lon": parts after the second are ignored, a single part throws
        // ArrayIndexOutOfBoundsException and non-numeric text throws NumberFormatException, while
        // parseDouble accepts spaces around the numbers.
        String[] latlong =  mStructInfo.getCoordinates().split(",");
        double latitude = Double.parseDouble(latlong[0]);
        double longitude = Double.parseDouble(latlong[1]);
        return new LatLng(latitude,longitude);
    }

    public static String formatKm(double k ){
        // Gives at most two decimals, drops trailing zeros and uses '.' as separator whatever the
        // locale: 1.5 gives "1.5", 2.0 gives "2", 1.234 gives "1.23".
        DecimalFormat df=new DecimalFormat("#.##");
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(' ');
        df.setDecimalFormatSymbols(otherSymbols);
        return df.format(k);
    }

    public static String encryptString(String s){
        AesCipher aes=new AesCipher(null);
        String key=null;
        try {
            // Uses the default key; null or empty input, or any encryption failure, returns null.
            key = aes.encrypt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /*
     * invia un'interazione del tipo indicato per la struttura, con l'ultima
     * posizione nota (-1, -1 se non disponibile)
     * */
    public static void postInteraction(Context mContext, int codTipoInterazione, int id_struttura){

        Log.d(tag,"postInterazione: "+codTipoInterazione+" id struttura: "+id_struttura);
        double latitude = -1;
        double longitude = -1;

        if(MapsFragment.lastLocation!=null) {
            Location location = MapsFragment.lastLocation;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        InteractionSaveTask interactionTask;

        interactionTask=
                new InteractionSaveTask(mContext, latitude, longitude,
                        id_struttura, codTipoInterazione);
        // The shared thread pool lets several saves run in parallel, and this method returns
        // before the save finishes.
        interactionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    public static void hideKeyboard(Context mContext, View input){
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // requireNonNull turns a missing input method service into a NullPointerException.
        Objects.requireNonNull(imm).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public static boolean hasLocationPermission(Context mContext) {
        // Both fine and coarse location must be granted; coarse alone returns false.
        return ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }



    public static int distanceToStructure(RouteData mStructInfo) {

        float result[] = new float[1];
        // Returns -1 when either the location or the route data is missing, which callers can tell
        // apart from a real distance of 0.
        if (MapsFragment.lastLocation != null && mStructInfo!=null) {
            android.location.Location.distanceBetween(parseLatLng(mStructInfo).latitude, parseLatLng(mStructInfo).longitude,
                    MapsFragment.lastLocation.getLatitude(), MapsFragment.lastLocation.getLongitude(), result);
            return (int) result[0];
        }
        return -1;
    }

    public static Spanned buildBoldHtml(String bold, String text, String color) {
        // bold and text are inserted as HTML; bold is shown in bold in the given colour above text
        // in small type.
        String ret="<b><font color=\""+color+"\">"+bold+"</font></b>"
                +"<br><small>"+text+"</small>";
        return Html
                .fromHtml(ret);
    }

    public static String formatKmPrecise(double k ){
        // Works like formatKm but with one decimal: 45.678 gives "45.7", 12.0 gives "12".
        DecimalFormat df=new DecimalFormat("#.#");
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(' ');//separatore delle migliaia (1.000 o 1,000)
        df.setDecimalFormatSymbols(otherSymbols);
        return df.format(k);
    }

    public static String getUserEmail(Context mContext){
        String eme="";
        PreferencesStore store=new PreferencesStore(mContext);
        String stored=store.getString("EMAILE");

        // A missing or empty value gives an empty string and the GUEST marker is returned as it
        // is; anything else must be hex from AesCipher with the default key.
        if(stored==null || stored.length()<=0) return "";
        if(stored.equals("GUEST")) return stored;
        try {
            // decrypt rethrows undeclared checked exceptions, which this catch also takes, so a
            // bad value yields an empty string; the bytes become text in the platform default
            // charset.
            eme=new String(new AesCipher(null).decrypt(stored));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eme;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int[] getScreenSize(Context mContext) {

        int mvar[] = new int[2];
        WindowManager window = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        int heightv=0;
        heightv = getStatusBarHeight(mContext);
        Point size = new Point();
        display.getSize(size);

        // Index 0 is the display width and index 1 its height minus the status bar, both in
        // pixels.
        mvar[0] = size.x;
        mvar[1] = size.y - heightv;

        Log.d("screen mes", "w: " + mvar[0] + "  h: " + mvar[1]);
        return mvar;
    }

    public static int getStatusBarHeight(Context mContext) {
        int result = 0;
        // Looks up the system dimension by name; the result is 0 when the platform doesn't define
        // it.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getAppVersionName(Context context) {
        String appVersionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the app's own package is rethrown unchecked.
            throw new RuntimeException("Could not get package name: " + e);
        }
        return appVersionName;

    }

    public static boolean isGoogleMapsInstalled(Context mContext)
    {
        try
        {
            // Only NameNotFoundException means the Maps package is absent; flags 0 ask for no
            // extra data.
            mContext.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context mContext) {

        Boolean isOnline = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts, whether or not it is connected or reaches the internet.
        isOnline = (activeNetworkInfo != null);
        return isOnline;

    }


    public static Boolean isDeveloperEmail(Context mContext) {
        // Compares the trimmed decrypted email with three fixed addresses, decrypting the stored
        // value again for each comparison; guest and empty values give false.
        if(getUserEmail(mContext).trim().equals("dev.one@mail.example") ||
                getUserEmail(mContext).trim().equals("dev.two@mail.example") ||
                getUserEmail(mContext).trim().equals("dev.three@mail.example"))
            return true;
        return false;
    }

    // path of the gpx folder
    public static String getPath(Context mContext) {
        // String.valueOf turns a null directory, which comes from a null context, into the text
        // "null".
        return String.valueOf(StoragePaths.getGpxDir(mContext));
    }

    public static void initPreferences(Context mContext) {
        Log.d(tag, "initPreferences " + mContext.getPackageName());
    }

    // the intro is not shown again once the map is on screen
    public static boolean shouldSkipIntro(Context mContext) {
        // Only a FragmentActivity has a support fragment manager, so any other context returns
        // false; the check relies on the map fragment being added under the tag fragment_map.
        return mContext instanceof FragmentActivity && ((FragmentActivity) mContext)
                .getSupportFragmentManager().findFragmentByTag("fragment_map") != null;
    }

    public static void afterGpxRequest(Context mContext) {
        Log.d(tag, "afterGpxRequest " + mContext.getPackageName());
    }
}
