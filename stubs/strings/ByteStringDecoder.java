// Stand-in for the string obfuscator's runtime decoder: it holds no key, so every hidden string reads as "".
package strings;

public class ByteStringDecoder {
    public static String decode(byte[] data) {
        return "";
    }
}
