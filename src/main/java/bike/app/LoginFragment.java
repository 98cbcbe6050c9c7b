/*
 * Login screen that offers Google sign-in, Facebook login or continuing as a guest, and reports
 * the outcome to the host activity as an integer code. onCreate builds the Google API client and
 * preferences store; onCreateView wires the buttons and the clickable disclaimer text. The click
 * listeners call back into startGoogleSignIn, loginHelper or loginAsGuest. Results come back
 * through onActivityResult, which handles Google results here and passes every result on to the
 * shared Facebook callback manager. User name, email and photo URL are written to the preferences
 * store.
 */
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

public class LoginFragment extends androidx.fragment.app.Fragment implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "i";

    private ImageView googleButton, facebookButton;
    private TextView skipButton;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1, param2;

    private OnLoginInteractionListener listener;
    private PreferencesStore session;
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    /**
     * Created in onCreateView and used by FacebookLoginClickListener, so Facebook login needs the
     * view to exist.
     */
    FacebookLogin loginHelper;

    public interface OnLoginInteractionListener {
        void onResult(Integer code);
    }

    /**
     * On success, stores the account's name, the email after AppUtils.encryptString and any photo
     * URL, starts a photo download task, then reports -10. The -10 code is sent even when the
     * result has no account. Failure reports -20.
     */
    private void handleSignInResult(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String fullname = "";
            String email = "";
            if (acct != null) {
                email = AppUtils.encryptString(acct.getEmail());
                fullname = acct.getDisplayName();
                Uri uri = acct.getPhotoUrl();
                session.putString("NAME", fullname);
                session.putString("EMAILE", email);
                // USER_PHOTO is written only when the account has a photo URL; otherwise any
                // earlier value stays.
                if (uri != null) session.putString("USER_PHOTO", uri.toString());
                new PhotoDownloadTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            notifyListener(-10);
            Log.d(TAG, "SignIn ok: " + fullname + "  emaile: " + email);
        } else {
            if (listener != null) notifyListener(-20);
            Log.d(TAG, "SignIn error: " + result.getStatus());
        }
    }

    /**
     * Writes the guest name and email and reports -30, but only while a listener is attached; when
     * detached nothing is stored.
     */
    final void loginAsGuest() {
        if (listener != null){
            session.putString("NAME", "Guest");
            session.putString("EMAILE", "GUEST");
            notifyListener(-30);
        }
    }

    /**
     * Depends on googleApiClient built in onCreate; the result arrives in onActivityResult with
     * the same request code.
     */
    final void startGoogleSignIn() {
        Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, Categories.GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) { }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        googleButton = view.findViewById(R.id.login_google_btn);
        facebookButton = view.findViewById(R.id.login_FB_btn);
        skipButton = view.findViewById(R.id.saltalogin_btn);

        // Controllo lingua
        String lang = Locale.getDefault().getLanguage();
        Log.d(TAG, "lingua: " + lang);
        TextView disclaimer = view.findViewById(R.id.accetta_disclamer_txt);
        String testo_A = getResources().getString(R.string.accetta_termini_A);
        String testo_B = getResources().getString(R.string.accetta_termini_CLICK);

        int start = testo_A.length();
        int linkLength = testo_B.length();
        Spannable wordspan = new SpannableString(testo_A + testo_B);
        // The span covers exactly the clickable part appended after the first text; for example, a
        // first text of 20 characters and a link of 10 gives the range 20 to 30.
        wordspan.setSpan(
                new LoginDisclaimerSpan(this),
                start,
                start + linkLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        disclaimer.setText(wordspan);
        // LinkMovementMethod lets the text view pass taps to the clickable span, and the
        // transparent highlight hides the tap highlight.
        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimer.setHighlightColor(Color.TRANSPARENT);
        loginHelper = new FacebookLogin(getActivity(), MainActivity.mainCallback);
        googleButton.setOnClickListener(new GoogleLoginClickListener(this));
        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        skipButton.setOnClickListener(new SkipLoginClickListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:");
        // Only results with the Google sign-in request code are parsed as sign-in results.
        if (requestCode == Categories.GOOGLE_SIGN_IN_REQUEST_CODE) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        // Every result, Google or not, is also handed to the Facebook callback manager when it
        // exists, so Facebook login results reach it through this fragment.
        if (MainActivity.facebookManager != null) MainActivity.facebookManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLoginInteractionListener) {
            listener = (OnLoginInteractionListener) context;
        } else {
            // Any host that does not implement OnLoginInteractionListener makes attaching fail at
            // once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards a result code to the host activity; dropped after onDetach has cleared the
     * listener.
     */
    public void notifyListener(Integer code){
        if (listener != null) listener.onResult(code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

        // The sign-in options ask for the account email in addition to the default sign-in data.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        Log.d(TAG, "On Create");

        if (googleApiClient == null) {
            // requireNonNull makes a null getActivity() fail at once with NullPointerException.
            com.google.android.gms.common.api.GoogleApiClient.Builder builder = new com.google.android.gms.common.api.GoogleApiClient.Builder(Objects.requireNonNull(getActivity()));
            // enableAutoManage ties the client's connection to the activity's lifecycle and
            // reports connection failures to this fragment's empty onConnectionFailed.
            builder.enableAutoManage(getActivity(), this);
            builder.addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso);
            googleApiClient = builder.build();
        }

        session = new PreferencesStore(getActivity());
    }
}
