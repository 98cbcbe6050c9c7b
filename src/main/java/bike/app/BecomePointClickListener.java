/*
 * Opens the partner sign-up web page in whichever app handles ACTION_VIEW for that URL when the
 * menu item is tapped.
 */
package bike.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

class BecomePointClickListener implements View.OnClickListener {

    final MenuFragment menu;

    BecomePointClickListener(MenuFragment menuFragment) {
        menu = menuFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // getLanguage gives the bare language code, so any Italian locale such as it_CH gets the
        // Italian page and every other language gets the English one.
        String itLang = Locale.getDefault().getLanguage().equals("it") ? "http://www.company.example/diventa-partner/" : "http://www.company.example/en/become-a-partner";
        Intent startApp = new Intent(Intent.ACTION_VIEW, Uri.parse(itLang));
        menu.startActivity(startApp);
    }
}
