package bike.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHarness {
    @Test
    public void firstStartShowsVersionThenLoginBar() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("V. 1.0", ((TextView) a.findViewById(R.id.version_txt)).getText().toString());
        settle(3000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_low_main).getVisibility());
    }
}
