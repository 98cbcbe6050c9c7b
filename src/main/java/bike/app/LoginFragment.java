package bike.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Locale;
import java.util.Objects;

import bike.be.bee.task.PhotoDownloadTask;
import bike.app.ui.AppUtils;
import bike.app.ui.Categories;
import bike.app.ui.FacebookLogin;
import bike.app.ui.PreferencesStore;

/**
 * Login screen with Google, Facebook and guest buttons. Results reach the host as integer codes
 * through OnLoginInteractionListener.
 */
public class LoginFragment extends b.k.a.h implements com.google.android.gms.common.api.f.c_2 {

    // ========================= CONSTANTS =========================
    private static final String TAG = "i";

    // ========================= VIEWS =========================
    private ImageView googleButton, facebookButton;
    private TextView skipButton;

    // ========================= STATE =========================
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1, param2;

    private OnLoginInteractionListener listener;
    private PreferencesStore session;
    private com.google.android.gms.common.api.f googleApiClient;
    FacebookLogin loginHelper;

    // ========================= LISTENERS =========================
    public interface OnLoginInteractionListener {
        void onResult(Integer i);
    }

    // ========================= GOOGLE SIGN-IN =========================

    private void handleSignInResult(com.google.android.gms.auth.api.signin.b_2 result) {
        // Codes sent: -10 on success, -20 on failure.
        Log.d(TAG, "handleSignInResult:" + result.c());
        if (result.c()) {
            GoogleSignInAccount acct = result.b();
            String fullname = "";
            String email = "";
            // A null account still reports -10, with an empty name and email logged.
            if (acct != null) {
                email = AppUtils.cleanEmail(acct.d());
                fullname = acct.c();
                Uri uri = acct.m();
                session.putString("NAME", fullname);
                session.putString("EMAILE", email);
                // The photo URI is stored only when present, but PhotoDownloadTask runs either
                // way.
                if (uri != null) session.putString("USER_PHOTO", uri.toString());
                new PhotoDownloadTask(e()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            notifyListener(-10);
            Log.d(TAG, "SignIn ok: " + fullname + "  emaile: " + email);
        } else {
            if (listener != null) notifyListener(-20);
            Log.d(TAG, "SignIn error: " + result.a());
        }
    }

    /**
     * The guest profile is written only while a listener is attached; then -30 is sent.
     */
    final void loginAsGuest() {
        if (listener != null){
            session.putString("NAME", "Guest");
            session.putString("EMAILE", "GUEST");
            notifyListener(-30);
        }
    }

    final void startGoogleSignIn() {
        Intent signInIntent = d.a.a.a.b.a.a_2.j.a(googleApiClient);
        // The same request code is matched when the result comes back.
        startActivityForResult(signInIntent, Categories.SEED_VALUE);
    }

    @Override
    public void a(d.a.a.a.d.b_2 connectionResult) { }

    // ========================= LIFECYCLE =========================

    @Override
    public void Q() {
        super.Q();
        Log.d(TAG, "onDetach");
        listener = null;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        googleButton = view.findViewById(R.id.login_google_btn);
        facebookButton = view.findViewById(R.id.login_FB_btn);
        skipButton = view.findViewById(R.id.saltalogin_btn);

        // Controllo lingua
        String lang = Locale.getDefault().getLanguage();
        Log.d(TAG, "lingua: " + lang);
        TextView disclaimer = view.findViewById(R.id.accetta_disclamer_txt);
        String testo_A = w().getString(R.string.accetta_termini_A);
        String testo_B = w().getString(R.string.accetta_termini_CLICK);

        // Span covers only the clickable text: with A of 20 chars and B of 8, it spans 20 to 28.
        int start = testo_A.length();
        // end holds a length, not an index; the span end is start + end.
        int end = testo_B.length();
        Spannable wordspan = new SpannableString(testo_A + testo_B);
        wordspan.setSpan(
                new LoginDisclaimerSpan(this),
                start,
                start + end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        disclaimer.setText(wordspan);
        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tap flash on the link.
        disclaimer.setHighlightColor(Color.TRANSPARENT);
        // Uses the shared static mainCallback, so Facebook results go to that callback.
        loginHelper = new FacebookLogin(e(), MainActivity.mainCallback);
        googleButton.setOnClickListener(new GoogleLoginClickListener(this));
        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        skipButton.setOnClickListener(new SkipLoginClickListener(this));
        return view;
    }

    // ========================= ACTIVITY RESULT =========================

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:");
        // Only the sign-in request code is parsed here; every result is still forwarded to
        // facebookManager when it is set.
        if (requestCode == Categories.SEED_VALUE) {
            com.google.android.gms.auth.api.signin.b_2 result = d.a.a.a.b.a.a_2.j.a(data);
            handleSignInResult(result);
        }
        if (MainActivity.facebookManager != null) MainActivity.facebookManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof OnLoginInteractionListener) {
            listener = (OnLoginInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void notifyListener(Integer i){
        if (listener != null) listener.onResult(i);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null.
        if (j() != null) {
            param1 = j().getString(ARG_PARAM1);
            param2 = j().getString(ARG_PARAM2);
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.f)
                .b()
                .a();

        Log.d(TAG, "On Create");

        // An existing client is reused, so a second client is never built.
        if (googleApiClient == null) {
            // requireNonNull makes a null e() fail at once with NullPointerException.
            com.google.android.gms.common.api.f.a_2 builder = new com.google.android.gms.common.api.f.a_2(Objects.requireNonNull(e()));
            builder.a(e(), this);
            builder.a(d.a.a.a.b.a.a_2.g, gso);
            googleApiClient = builder.a();
        }

        session = new PreferencesStore(e());
    }
}
