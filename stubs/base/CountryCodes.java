// Stand-in for the library helper that upper-cases a country code (Ascii.toUpperCase).
package base;

import java.util.Locale;

public final class CountryCodes {
    private CountryCodes() {
    }

    public static String toCountryId(String country) {
        return country == null ? null : country.toUpperCase(Locale.US);
    }
}
