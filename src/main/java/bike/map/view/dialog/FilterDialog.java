/*
 * Shows one checkbox per filter label and keeps their states in preferences under FILTRI, as an
 * array of "true"/"false" strings. The constructor loads the saved array, resets it when its
 * length differs from the label count, builds the checkboxes from it and saves it back. Each click
 * then rewrites the clicked entry and saves again.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import bike.app.R;
import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;

public class FilterDialog extends Dialog implements View.OnClickListener {

    private PreferencesStore prefs = new PreferencesStore(getContext());
    /**
     * Parallel to the checkboxes in checkLayout: entry i is the state of the child at index i,
     * stored as String.valueOf of a boolean.
     */
    private String[] checkedStates;
    String tag = "FiltroDialog";
    private LinearLayout checkLayout;


    public FilterDialog(Context context) {
        super(context, R.style.Dialogtrasparent);
        setContentView(R.layout.dialogo_filtro);
        setTitle("");
        setCancelable(true);

        checkedStates = prefs.getStringArray("FILTRI");
        Log.d(tag, "arrayCheckBox size: " + checkedStates.length);
        checkLayout = findViewById(R.id.lay_filtro);

        TextView doneButton = findViewById(R.id.fatto_txt);
        doneButton.setOnClickListener(new FilterDismissListener(this, this));


        String[] labelCheckbox =context.getResources().getStringArray(R.array.label_filtro);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.topMargin = AppUtils.dpToPx(15,context);


        // A saved array whose length differs from the label count is treated as stale and replaced
        // with "false" entries below.
        boolean cambiato = labelCheckbox.length != checkedStates.length; //controllo se il numero di filtri è cambiato

        if(cambiato){
            checkedStates=new String[0];
        }

        for (int i = 0; i< labelCheckbox.length; i++){
            Log.d(tag,"id: "+i);
            if(cambiato){
                checkedStates = new String[]{"false", "false", "false", "false", "false"};
            }

            CheckBox cb = new CheckBox(context);
            cb.setText(labelCheckbox[i]);
            cb.setTextColor(Color.WHITE);
            cb.setOnClickListener(this);
            cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,18); //dimensioni testo
            // parseBoolean turns anything other than "true" (ignoring case) into false.
            cb.setChecked(Boolean.parseBoolean(checkedStates[i]));
            if(cambiato){
            }
            checkLayout.addView(cb,i,llp);
            checkLayout.requestLayout();
        }
        prefs.putStringArray("FILTRI",checkedStates);
    }

    @Override
    public void onClick(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        LinearLayout parent = (LinearLayout) view.getParent();
        // The child index in the layout doubles as the position in checkedStates; this holds
        // because each checkbox was added at index i.
        int index = parent.indexOfChild(view);
        Log.d(tag, "index: "+index+" checked= "+checked);
        checkedStates[index] = String.valueOf(checked);
        prefs.putStringArray("FILTRI", checkedStates);

    }

}
