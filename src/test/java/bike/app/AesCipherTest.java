/*
 * Round trips the cipher on strings of several lengths, on multi-byte text and with a short key.
 * It then checks through PreferencesStore that an encrypted e-mail stored as EMAILE reads back as
 * the address through AppUtils.getUserEmail, while GUEST passes through unchanged.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bike.app.ui.AesCipher;
import bike.app.ui.AppUtils;
import bike.app.ui.PreferencesStore;

/** The e-mail encoding: what the logins store as EMAILE must read back as the e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void encryptThenDecryptGivesTheInputAcrossBlockSizes() throws Exception {
        // 1, 15, 16 (a whole block: a full block of padding follows) and 33 characters
        for (String s : new String[]{"a", "anna@example.it", "mario@example.it", "giovanna.bianchi.99@example.co.uk"}) {
            String hex = new AesCipher(null).encrypt(s);
            // Two hex characters per byte, and padding always fills to the next whole 16-byte
            // block: 1 character gives 32, 15 gives 32, 16 gives 64 and 33 gives 96.
            assertEquals(s, 32 * (s.length() / 16 + 1), hex.length());
            assertEquals(s, new String(new AesCipher(null).decrypt(hex)));
        }
    }

    @Test
    public void accentedTextAndAShortKeyGoThroughTheCipher() throws Exception {
        String accented = "niccolò.pèrsi@it"; // 16 characters, 18 bytes in UTF-8
        AesCipher cipher = new AesCipher(null);
        // Decoding with UTF-8 is needed to get the accented characters back from the decrypted
        // bytes.
        assertEquals(accented, new String(cipher.decrypt(cipher.encrypt(accented)), StandardCharsets.UTF_8));
        // A key much shorter than a block must still encrypt and decrypt to the same text.
        AesCipher shortKey = new AesCipher("bici");
        assertEquals("anna@example.it", new String(shortKey.decrypt(shortKey.encrypt("anna@example.it"))));
    }

    @Test
    public void storedEmaileDecodesToTheEmailAndGuestStaysGuest() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesStore prefs = new PreferencesStore(app);
        prefs.putString("EMAILE", AppUtils.encryptString("mario.rossi@example.it"));
        // Shows that the stored value is the encoded form, not the plain address.
        assertNotEquals("mario.rossi@example.it", prefs.getString("EMAILE"));
        assertEquals("mario.rossi@example.it", AppUtils.getUserEmail(app));
        prefs.putString("EMAILE", "GUEST");
        assertEquals("GUEST", AppUtils.getUserEmail(app));
    }
}
