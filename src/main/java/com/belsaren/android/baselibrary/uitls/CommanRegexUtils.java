package com.belsaren.android.baselibrary.uitls;

import java.util.regex.Pattern;

/**
 * Account and password patterns.
 */
public class CommanRegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }

    /**
     * A phone number for the dialling code: "86" a mainland mobile (11 digits starting with 1),
     * "1" 10 digits, any other code 5 to 15 digits.
     */
    public static boolean validataPhonNumb(String countryCode, String phone) {
        if ("86".equals(countryCode)) {
            return phone.matches("^1\\d{10}$");
        } else if ("1".equals(countryCode)) {
            return phone.matches("^\\d{10}$");
        }
        return phone.matches("^\\d{5,15}$");
    }

    /**
     * Letters and digits only, with at least one of each (hint_input_password_ruler); the 8..36
     * length is checked by the callers.
     */
    public static boolean validataPwd(String pwd) {
        return pwd.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+$");
    }
}
