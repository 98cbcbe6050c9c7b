/*
 * Shares a plain-text invitation, made of a localized line and the store link, through the system
 * chooser titled with the app name.
 */
package bike.app;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
        final MenuFragment menu;

        ShareClickListener(MenuFragment menuFragment) {
            menu = menuFragment;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Cyclo");
            shareIntent.putExtra(Intent.EXTRA_TEXT, menu.getString(R.string.scarica_app)+"\nhttps://play.google.com/store/apps/details?id=YOUR_APP_ID");
            shareIntent.setType("text/plain");
            androidx.fragment.app.Fragment fragment = menu;
            // startActivity goes through the fragment, so the fragment must be attached to an
            // activity.
            fragment.startActivity(Intent.createChooser(shareIntent, fragment.getResources().getText(R.string.app_name)));
        }
    }
