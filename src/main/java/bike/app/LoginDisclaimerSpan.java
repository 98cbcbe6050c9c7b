/*
 * Clickable span on the login screen's disclaimer text that opens the disclaimer activity when
 * tapped.
 */
package bike.app;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LoginDisclaimerSpan extends ClickableSpan {

    final LoginFragment fragment;

    LoginDisclaimerSpan(LoginFragment f) { this.fragment = f; }

    @Override
    public void onClick(View widget) {
        fragment.startActivity(new Intent(fragment.getActivity(), DisclamerActivity.class));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The underline is removed after super has applied the link style, so the link keeps its
        // colour but not the underline.
        ds.setUnderlineText(false);
    }
}
