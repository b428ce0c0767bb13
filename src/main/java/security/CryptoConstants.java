/*
 * Holds one public int constant, VALUE, fixed at 0.
 */
package security;

public class CryptoConstants {
    public static final int VALUE = 0;
}
