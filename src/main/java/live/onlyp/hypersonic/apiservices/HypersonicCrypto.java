package live.onlyp.hypersonic.apiservices;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HypersonicCrypto {
    // Hex SHA-256 digest of the text; null when the algorithm is unavailable.
    public static String hash(String text) {
        try {
            // Null text throws NullPointerException, which is not caught.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // A leading zero nibble is dropped: a digest starting with 0x0f gives 63 hex
            // characters, not 64.
            return new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
