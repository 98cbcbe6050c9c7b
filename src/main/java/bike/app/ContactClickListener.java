/*
 * Starts an email to the fixed contact address with a preset subject, and lets the user pick the
 * mail app from a chooser.
 */
package bike.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactClickListener implements View.OnClickListener {
        final MenuFragment menu;

        ContactClickListener(MenuFragment menuFragment) {
            menu = menuFragment;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // ACTION_SENDTO with a mailto URI limits the possible handlers to email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@company.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Cyclo App contact us");
            menu.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }
    }
