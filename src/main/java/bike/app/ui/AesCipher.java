/*
 * Encrypts text to lowercase hex and decrypts hex back to bytes with AES in CBC mode, using a
 * 16-character key derived in the constructor and a fixed IV. encrypt pads the UTF-8 bytes with
 * NULs to whole blocks because the cipher adds no padding of its own; decrypt reverses the hex and
 * drops trailing zero bytes. Both reinitialise the one shared Cipher on each call.
 */
package bike.app.ui;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private String ivText="porcamadonna2011";
    private String seedText="Cripta";
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;
    private Cipher cipher;

    static char [] hexDigits = {
            '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'
    };

    /**
     * A 4-character key gets the 7-character suffix twice (18 characters) before its first 16 are
     * kept; a 20-character key is cut to its first 16.
     */
    public AesCipher(final String key) {
        String keyText="PLACEHOLDER_KEY_";
        if(key == null || key.equals("")){
            seedText=keyText;
        }
        else {

            if(key.length()<16) {
                seedText=key+"ziocane";
                // a key under 9 characters needs more of the padding to reach the 16 of the AES key
                while(seedText.length()<16)
                    seedText+="ziocane";
            }
            else

                seedText = key;
        }


        keyText=seedText.substring(0,16);
        // Read the raw bytes.
        ivSpec = new IvParameterSpec(ivText.getBytes());

        // Convert the key and iv to a Key object.
        keySpec = new SecretKeySpec(keyText.getBytes(), "AES");

        try {
            // If the lookup fails, cipher stays null, and encrypt and decrypt later fail inside
            // their own try blocks.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Masking before the shift avoids sign extension, so bytes {0x0A, (byte)0xC3} give "0ac3".
     */
    public static String toHex(byte[] bytes)
    {
        char [] buf = new char[2*bytes.length];
        for(int i = 0; i<bytes.length; i++)
        {
            buf[2*i+0] = hexDigits[(bytes[i] & 0xf0) >>> 4];
            buf[2*i+1] = hexDigits[bytes[i] & 0x0f];

        }
        return new String(buf);
    }

    // byte has an implicit sign which complicates things
    public static byte[] fromHex(String s)
    {
        // An odd last character is ignored because the length is halved; a pair that is not hex
        // throws NumberFormatException.
        if (s == null)
            return null;
        if (s.length() < 2)
            return null;
        byte [] bytes = new byte[ s.length()/2 ];
        for ( int i = 0; i < bytes.length; ++i )
        {
            // parseInt yields 0 to 255 and the cast keeps the low 8 bits, so "ff" becomes -1.
            bytes[i] = (byte) (Integer.parseInt( s.substring(2*i, 2*i+2), 16 ));
        }
        return bytes;
    }

    /**
     * pads the message with NUL characters up to the next multiple of 16 bytes in UTF-8
     * (at least one is always added)
     */
    private static String padToBlock(String s){
        // Each NUL is one UTF-8 byte, so 5 bytes get 11 and 16 bytes get a whole extra block of
        // 16.
        int addedLen=16-(s.getBytes(StandardCharsets.UTF_8).length%16);
        String retstr=s;
        for(int i=0;i<addedLen;i++)
            retstr+='\0';
        return retstr;
    }

    // checked exceptions are thrown without being declared
    public byte[] decrypt(final String text) {
        // Failures leave through sneakyThrow, so callers must catch Exception even though none is
        // declared.
        try {
            if (text == null || text.length() == 0) {
                throw new Exception("Empty string");
            }

            byte[] decrypted = null;
            try {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                byte[] bencrStr= fromHex(text);
                decrypted = cipher.doFinal(bencrStr);
                byte[] decryptUnPadded= new byte[0];
                // strip the zero padding
                int a=0;
                if(decrypted.length>0) {
                    for (int i = decrypted.length - 1; i >= 0; i--) {
                        if (decrypted[i] == 0)
                            a++;
                        else
                            break;
                    }
                    // This also removes zero bytes that ended the original text, and an all-zero
                    // block yields an empty array.
                    if(a>0) {
                        decryptUnPadded = new byte[decrypted.length - a];
                        System.arraycopy(decrypted, 0, decryptUnPadded, 0, decrypted.length - a);
                        decrypted=decryptUnPadded;
                    }
                }
            } catch (Exception e) {
                throw new Exception("[decrypt] " + e.getMessage());
            }

            return decrypted;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // Encrypts and converts the result to a hex string
    public String encrypt(final String text) throws Exception {
        byte[] bCryptedStr = null;


        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }

        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // "abc" pads to 16 bytes, encrypts to one block and returns 32 hex characters.
            bCryptedStr=cipher.doFinal((padToBlock(text)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
        return (toHex(bCryptedStr));
    }

    /**
     * The cast to T is erased, so the Throwable is rethrown unchanged; the return type only lets
     * callers write throw sneakyThrow(e), and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
