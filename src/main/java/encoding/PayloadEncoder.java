package encoding;

import live.onlyp.hypersonic.apiservices.HypersonicCrypto;

// Digest of a request-body payload.
public class PayloadEncoder {
    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 payload, or null.
     */
    public static String encode(String payload) {
        return HypersonicCrypto.hash(payload);
    }
}
