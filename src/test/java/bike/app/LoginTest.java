/*
 * Drives the login screen through Google sign-in, Facebook login and guest access, plus the
 * disclaimer link. Each test builds MainActivity with loginBar(), then answers the sign-in
 * activity the button started through the ShadowActivity. settle() then runs the posted work, so
 * the stored preferences, the server's records and the shown fragments can be checked. The email
 * is compared in encrypted form, built with the same AesCipher.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import bike.app.ui.AesCipher;
import server.RouteServer;

/** Job 2: the login bar. */
public class LoginTest extends AppHarness {

    private static MainActivity loginBar() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the login bar come up after setup before any button is pressed.
        settle(3000);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void googleSignInStoresAccountPostsUserDownloadsPlacesAndShowsMap() throws Exception {
        MainActivity a = loginBar();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.login_google_btn).performClick();
        Intent signIn = sa.getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.getAction());
        // A cancelled result must show the error toast, and the same button must still start a
        // second attempt.
        sa.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Errore di accesso", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.login_google_btn).performClick();
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_ID, "g-42")
                .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Anna Rossi")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "anna@mail.example")
                .putExtra(GoogleSignInApi.EXTRA_PHOTO_URL, "http://www.routes.example/php/foto/1201_1.png"));
        // Six seconds cover the chain after a good result: the user is posted, the places
        // downloaded and the map shown.
        settle(6000);
        // The preference and the server both hold the email encrypted, so the expected value is
        // built with the same cipher. The ID_USER check ties the stored id to the one the server
        // holds for that encrypted email.
        String email = new AesCipher(null).encrypt("anna@mail.example");
        assertEquals("Anna Rossi", prefs.getString("NAME"));
        assertEquals(email, prefs.getString("EMAILE"));
        assertEquals("http://www.routes.example/php/foto/1201_1.png", prefs.getString("USER_PHOTO"));
        assertEquals(RouteServer.userIdByEmail(email), prefs.getString("ID_USER"));
        // Eight rows means the place download was stored before the map appeared; frame_low_main
        // going to GONE shows the login bar was hidden.
        assertEquals(8, new StructureDbHelper(a).getAll().size());
        assertEquals(View.GONE, a.findViewById(R.id.frame_low_main).getVisibility());
        assertEquals("Benvenuto Anna Rossi", text(a, R.id.txt_info_init));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_map"));
    }

    @Test
    public void facebookLoginStoresProfileAndPostsUser() throws Exception {
        MainActivity a = loginBar();
        ShadowActivity sa = shadowOf(a);
        a.findViewById(R.id.login_FB_btn).performClick();
        Intent login = sa.getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        sa.receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-7")
                .putExtra(LoginManager.EXTRA_NAME, "Luca Bianchi")
                .putExtra(LoginManager.EXTRA_EMAIL, "luca@mail.example"));
        settle(3000);
        String email = new AesCipher(null).encrypt("luca@mail.example");
        assertEquals("Luca Bianchi", prefs.getString("NAME"));
        assertEquals(email, prefs.getString("EMAILE"));
        // With no photo in the login result, the stored photo is the Graph picture address built
        // from the Facebook user id.
        assertEquals("https://graph.facebook.com/fb-7/picture?type=small", prefs.getString("USER_PHOTO"));
        // The posted user record is looked up under the id the app stored, so any mismatch between
        // the two fails here.
        Map<String, String> posted = RouteServer.users().get(prefs.getString("ID_USER"));
        assertEquals("fb-7", posted.get("fb_id"));
        assertEquals(email, posted.get("email"));
    }

    @Test
    public void guestSkipsToMapWithoutPostingUser() {
        MainActivity a = loginBar();
        a.findViewById(R.id.saltalogin_btn).performClick();
        // The guest values are written at the tap itself, before the map is shown, so they are
        // checked before settle().
        assertEquals("Accesso come ospite", ShadowToast.getTextOfLatestToast());
        assertEquals("Guest", prefs.getString("NAME"));
        assertEquals("GUEST", prefs.getString("EMAILE"));
        settle(3000);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        assertEquals("Benvenuto Guest", text(a, R.id.txt_info_init));
        // An empty user table on the server shows that the guest path posts nothing.
        assertTrue(RouteServer.users().isEmpty());
    }

    @Test
    public void disclaimerLinkOpensServerText() {
        MainActivity a = loginBar();
        TextView link = a.findViewById(R.id.accetta_disclamer_txt);
        Spanned s = (Spanned) link.getText();
        // Takes the first clickable span in the disclaimer text; the next line checks that it
        // covers exactly the terms phrase.
        ClickableSpan span = s.getSpans(0, s.length(), ClickableSpan.class)[0];
        assertEquals("termini e condizioni", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
        span.onClick(link);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DisclamerActivity.class.getName(), open.getComponent().getClassName());
        // Builds DisclamerActivity from the started intent itself, so whatever that intent carries
        // reaches it, then waits for its text to arrive.
        DisclamerActivity d = Robolectric.buildActivity(DisclamerActivity.class, open).setup().get();
        settle(1000);
        String shown = text(d, R.id.disclamer_txt);
        assertTrue(shown, shown.startsWith("Terms of use"));
        assertTrue(shown, shown.contains("Riders use the trails at their own risk"));
    }
}
