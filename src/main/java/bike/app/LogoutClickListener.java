package bike.app;

import android.os.Build;
import android.view.View;

/**
 * Asks for confirmation before logging out. Yes hands off to ResetAppListener, and No to
 * DismissDialogListener.
 */
class LogoutClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    LogoutClickListener(MenuFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      androidx.appcompat.app.l.a_2 builder;
      // Theme_Material_Dialog_Alert exists only from API 21, so older devices get the builder's
      // default theme.
      if (Build.VERSION.SDK_INT >= 21) {
        builder = new androidx.appcompat.app.l.a_2(this.fragment.e(), android.R.style.Theme_Material_Dialog_Alert);
      } else {
        builder = new androidx.appcompat.app.l.a_2(this.fragment.e());
      }

      builder.b(this.fragment.b(R.string.logout));
      builder.a(this.fragment.b(R.string.conferma_logout));
      builder.b(android.R.string.yes, new ResetAppListener(this));
      builder.a(android.R.string.no, new DismissDialogListener(this));
      builder.a(android.R.drawable.ic_dialog_alert);
      builder.c();
    }
 }
