/*
 * Checks the place card's opening-hours panel. The test builds a week in which today is stored as
 * '*' and every other day opens at 9:0d, saves it on place 1202 after the map's own download, and
 * opens that place's card through the map's cluster click. It then reads the hours text before,
 * during and after the "see all" toggle.
 */
package bike.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

import bike.bee.model.RouteData;

/** The card's opening hours: today's row, '*' as closed, and "see all" with the whole week. */
public class OpeningHoursTest extends AppHarness {

    /**
     * Runs of whitespace and the en space U+2002 both collapse to one space and the result is
     * trimmed, so only the words and their order are compared.
     */
    private static String shown(View card) {
        return ((TextView) card.findViewById(R.id.orario_txt)).getText().toString().replaceAll("[\\s\\u2002]+", " ").trim();
    }

    @Test
    public void todaysRowIsShownClosedAndSeeAllTogglesTheWeek() {
        // the bar is closed today and opens at 9:0d on every other day d (1 = Sunday)
        String[] days = {"Domenica", "Lunedì", "Martedì", "Mercoledì", "Giovedì", "Venerdì", "Sabato"};
        // Calendar.SUNDAY is 1, so today lines up with d and with days[d - 1].
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        StringBuilder hours = new StringBuilder(), week = new StringBuilder("Orari di apertura");
        for (int d = 1; d <= 7; d++) {
            // For example, with today Tuesday (3) the stored value is "1 9:01-18:00;2 9:02-18:00;3
            // *;4 9:04-18:00;…;7 9:07-18:00", with no ';' after day 7, and the expected week shows
            // "Martedì Chiuso".
            String h = d == today ? "Chiuso" : "9:0" + d + "-18:00";
            hours.append(d).append(' ').append(d == today ? "*" : h).append(d < 7 ? ";" : "");
            week.append(' ').append(days[d - 1]).append(' ').append(h);
        }
        prefs.putString("ID_USER", "100001");
        feedFix(43.5847, 11.3158);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(9000); // past the map's own place download, 5 s after it shows
        // The row is edited only after the download has run, so the hours saved here are the ones
        // stored when the card opens.
        StructureDbHelper db = new StructureDbHelper(app);
        RouteData bar = db.findById(1202);
        bar.setOpeningHours(hours.toString());
        db.save(bar);
        MapsFragment map = (MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map");
        // beePointArray is indexed by place id, and clicking its item opens the
        // "fragment_struttura" card.
        map.onClusterItemClick(map.beePointArray[1202]);
        settle(1500);
        View card = activity.getSupportFragmentManager().findFragmentByTag("fragment_struttura").getView();

        assertEquals("Orari di apertura Oggi Chiuso", shown(card));
        TextView seeAll = card.findViewById(R.id.viewall_txt);
        assertEquals("Vedi tutto", seeAll.getText().toString());
        // The first click shows the whole week and relabels the link "Chiudi"; the second click
        // goes back to today's row alone.
        seeAll.performClick();
        assertEquals(week.toString(), shown(card));
        assertEquals("Chiudi", seeAll.getText().toString());
        seeAll.performClick();
        assertEquals("Orari di apertura Oggi Chiuso", shown(card));
    }
}
