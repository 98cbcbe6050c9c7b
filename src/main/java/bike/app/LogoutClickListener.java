/*
 * On each click, builds and shows a yes/no logout confirmation dialog over the fragment's
 * activity, with title and message taken from the fragment's strings. Yes goes to ResetAppListener
 * and no goes to DismissDialogListener, each constructed with this listener.
 */
package bike.app;

import android.os.Build;
import android.view.View;

class LogoutClickListener implements android.view.View.OnClickListener {
    final MenuFragment fragment;

    LogoutClickListener(MenuFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      androidx.appcompat.app.AlertDialog.Builder builder;
      // API 21 and later get the Material alert theme; older versions use the builder's default
      // theme.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        builder = new androidx.appcompat.app.AlertDialog.Builder(this.fragment.getActivity(), android.R.style.Theme_Material_Dialog_Alert);
      } else {
        builder = new androidx.appcompat.app.AlertDialog.Builder(this.fragment.getActivity());
      }

      builder.setTitle(this.fragment.getString(R.string.logout));
      builder.setMessage(this.fragment.getString(R.string.conferma_logout));
      builder.setPositiveButton(android.R.string.yes, new ResetAppListener(this));
      builder.setNegativeButton(android.R.string.no, new DismissDialogListener(this));
      builder.setIcon(android.R.drawable.ic_dialog_alert);
      builder.show();
    }
 }
