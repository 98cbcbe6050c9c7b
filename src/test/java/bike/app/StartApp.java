package bike.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The app's start, not a test: launches MainActivity with the server and a GPS fix, lets it settle,
 * prints its visible texts and, with Robolectric's native graphics, writes the screen to
 * target/screen.png. Run as the README says.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws IOException {
        feedFix(43.5847, 11.3158);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(Long.getLong("settle.ms", 4000L));
        View root = activity.getWindow().getDecorView();
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) writeScreen(root);
        System.out.println("Visible texts:");
        printTexts(root);
    }

    private static void writeScreen(View root) throws IOException {
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
