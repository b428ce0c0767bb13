/*
 * encrypt and decrypt share one layout: a 12-byte IV, then the GCM output with its 16-byte tag, in
 * Base64 without line breaks. Both return null instead of throwing.
 */
package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

// Encrypts and decrypts the stored account values with the app's key: AES/GCM, Base64(iv + ciphertext).
public class CredentialDecryptor {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * decrypt splits its input at this offset, so it must equal the IV length that encrypt writes.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public String encrypt(String plain, SecretKey key) {
        if (plain == null || key == null) return null;
        try {
            // A fresh random IV on each call, so encrypting the same value twice gives different
            // output.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: a 5-byte UTF-8 value seals to 5 + 16 = 21 bytes, so out is 33 bytes and
            // Base64 turns it into 44 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    // Null for a null or unreadable value.
    public String decrypt(String cipherText, SecretKey key) {
        if (cipherText == null || key == null) return null;
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            // Input no longer than the IV holds no ciphertext; a wrong key or changed bytes make
            // doFinal fail the tag check, which also ends in null.
            if (in.length <= IV_LENGTH) return null;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
