package com.zenbefen.android.util;

import java.util.regex.Pattern;

/**
 * Format checks for what users type as their account.
 */
public class CheckUtil {

    /** A mainland mobile number: 11 digits starting with 13..19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** name@domain.tld, with letters, digits and . _ % + - in the name. */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean checkPHONE(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean checkEMAIL(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
