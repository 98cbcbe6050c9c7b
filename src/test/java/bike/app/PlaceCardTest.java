/*
 * Drives the place card that MapHarness opens by tapping a map marker. The tests cover the card's
 * preview, slides, service icons, distance text and favourite star, and the call, share, site and
 * navigate buttons. Each test ends by comparing the place's codes(id) list, in order, after its
 * actions.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import server.RouteServer;

public class PlaceCardTest extends MapHarness {

    /**
     * Robolectric's shadow drawable reports the resource id it was created from, which tells the
     * placeholder ic_wait_image apart from a loaded photo.
     */
    static int resIdOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    int star() {
        return resIdOf((ImageView) view(R.id.preferiti_btn));
    }

    @Test
    public void tappedMarkerOpensCardWithPreviewSlidesIconsAndFavouriteStar() {
        openMapAt(43.5850, 11.3150);
        tapMarker(1201);

        assertEquals("Agriturismo Poggio ai Mandorli", text(R.id.nome_struttura_txt));
        assertEquals("1.05km\ndist.", text(R.id.distanza_km_txt).trim());
        assertNotEquals(R.drawable.ic_wait_image, resIdOf((ImageView) view(R.id.struttura_prev_img)));
        assertEquals(4, ((ViewGroup) view(R.id.icone_servizi_lay)).getChildCount());

        view(R.id.openclose_btn).performClick();
        settle(1000);
        assertEquals(View.VISIBLE, view(R.id.sfondo_bianco_dettagli).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pager_struttura).getVisibility());
        ViewPager slides = (ViewPager) view(R.id.pager_struttura);
        // Both the adapter count and the child count are 2, so both photo slides have been
        // instantiated and each is checked for a loaded image.
        assertEquals(2, slides.getAdapter().getCount());
        assertEquals(2, slides.getChildCount());
        assertNotEquals(R.drawable.ic_wait_image, resIdOf((ImageView) slides.getChildAt(0)));
        assertNotEquals(R.drawable.ic_wait_image, resIdOf((ImageView) slides.getChildAt(1)));
        assertEquals("1.05km\nDa te", text(R.id.distanza_km_txt).trim());

        view(R.id.preferiti_btn).performClick();
        settle(500);
        assertEquals(R.drawable.ic_preferiti_ok, star());
        // The stored favourites are compared trimmed, so padding spaces around the id are allowed.
        assertEquals("1201", prefs.getString("STRUTTURE_PREF").trim());
        // The server's favourites map is keyed by the stored user id.
        assertEquals("1201", RouteServer.favorites().get(prefs.getString("ID_USER")));
        assertEquals(Arrays.asList("-1001", "-1002"), codes(1201));

        view(R.id.openclose_btn).performClick();
        settle(600);
        assertEquals(View.GONE, view(R.id.sfondo_bianco_dettagli).getVisibility());
    }

    @Test
    public void portraitPhotoKeepsItsShapeInThePreviewAndTheSlide() {
        openMapAt(43.5850, 11.3150);
        tapMarker(1204); // its first photo is 64 x 96

        Drawable preview = ((ImageView) view(R.id.struttura_prev_img)).getDrawable();
        // 64 / 96 ≈ 0.667; the 0.02 tolerance allows for rounding when the image is scaled.
        assertEquals(64.0 / 96, (double) preview.getIntrinsicWidth() / preview.getIntrinsicHeight(), 0.02);
        view(R.id.openclose_btn).performClick();
        settle(1000);
        ImageView slide = (ImageView) ((ViewPager) view(R.id.pager_struttura)).getChildAt(0);
        Bitmap photo = ((BitmapDrawable) slide.getDrawable()).getBitmap();
        assertEquals(64.0 / 96, (double) photo.getWidth() / photo.getHeight(), 0.02);
    }

    @Test
    public void callShareSiteAndNavigateStartTheirIntentsAndLogEach() {
        // With CALL_PHONE granted, the call button starts ACTION_DIAL directly; without it, the
        // last test shows a permission request instead.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Without a navigator installed, the navigate button only warns (see the last test).
        installNavigator();
        openMapAt(43.5850, 11.3150);
        tapMarker(1201);

        view(R.id.chiama_btn).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+39 055 853 1201", dial.getData().getSchemeSpecificPart());

        view(R.id.share_btn).performClick();
        // Share starts a chooser, and the ACTION_SEND intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Bee point Agriturismo Poggio ai Mandorli", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Visita questo punto: http://www.routes.example/bee/1201", share.getStringExtra(Intent.EXTRA_TEXT));

        view(R.id.sito_btn).performClick();
        assertEquals("http://www.poggioaimandorli.example", shadowOf(activity).getNextStartedActivity().getDataString());

        view(R.id.naviga_btn).performClick();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        // The destination is written with six decimals and an empty label in parentheses, and the
        // intent is bound to the maps package.
        assertEquals("http://maps.google.com/maps?&daddr=43.591200,11.305100 ()", nav.getDataString());
        assertEquals("com.google.android.apps.maps", nav.getComponent().getPackageName());
        settle(500);
        // Four actions plus the card opening give this five-entry log, in click order.
        assertEquals(Arrays.asList("-1000", "-1002", "-1003", "-1004", "-1005"), codes(1201));
    }

    @Test
    public void storedFavouriteShowsStarAndMissingSiteNavigatorOrCallPermissionOnlyWarn() {
        // The id is padded with spaces, and the star still shows as set.
        prefs.putString("STRUTTURE_PREF", " 1202 ");
        openMapAt(43.5850, 11.3150);
        tapMarker(1202);
        assertEquals(R.drawable.ic_preferiti_ok, star());
        // Half alpha marks the site button of a place that has no site.
        assertEquals(0.5f, view(R.id.sito_btn).getAlpha(), 0f);

        view(R.id.sito_btn).performClick();
        assertEquals("web site missing", ShadowToast.getTextOfLatestToast());
        view(R.id.naviga_btn).performClick();
        assertEquals("Navigation app not found", ShadowToast.getTextOfLatestToast());
        view(R.id.chiama_btn).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // The permission request is the only activity started; the null that follows shows that no
        // dial intent was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        settle(500);
        // The log keeps the card-opening code seen in the favourite test, followed by three "0"
        // entries.
        assertEquals(Arrays.asList("-1002", "0", "0", "0"), codes(1202));
    }
}
