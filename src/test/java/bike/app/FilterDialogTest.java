/*
 * Checks the filter dialog against the FILTRI preference. Each open builds its check boxes from
 * the stored space-separated booleans, and each click rewrites the whole string. A stored list of
 * the wrong length is replaced by five false values. Both tests go through open(), which shows a
 * fresh dialog each time, so a reopen reads whatever the earlier clicks stored.
 */
package bike.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bike.app.ui.PreferencesStore;
import bike.map.view.dialog.FilterDialog;

/** The filter ticks: shown from FILTRI, stored there on every click, reset when their count is stale. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PreferencesStore prefs = new PreferencesStore(activity);

    private LinearLayout open() {
        FilterDialog dialog = new FilterDialog(activity);
        dialog.show();
        return dialog.findViewById(R.id.lay_filtro);
    }

    private static String ticks(LinearLayout boxes) {
        StringBuilder s = new StringBuilder();
        // Renders one character per box in child order, x for ticked and - for not, so five boxes
        // give a five-character string such as x-x--.
        for (int i = 0; i < boxes.getChildCount(); i++) s.append(((CheckBox) boxes.getChildAt(i)).isChecked() ? 'x' : '-');
        return s.toString();
    }

    @Test
    public void storedTicksAreShownAndEveryClickIsStored() {
        prefs.putString("FILTRI", "true false true false false");
        LinearLayout boxes = open();
        assertEquals("x-x--", ticks(boxes));
        assertEquals("Ricarica", ((CheckBox) boxes.getChildAt(0)).getText().toString());
        boxes.getChildAt(1).performClick();
        assertEquals("true true true false false", prefs.getString("FILTRI"));
        boxes.getChildAt(0).performClick();
        assertEquals("false true true false false", prefs.getString("FILTRI"));
        assertEquals("-xx--", ticks(open()));
    }

    @Test
    public void statesOfAnotherCountResetToFiveUnticked() {
        prefs.putString("FILTRI", "true true");
        assertEquals("-----", ticks(open()));
        assertEquals("false false false false false", prefs.getString("FILTRI"));
    }
}
