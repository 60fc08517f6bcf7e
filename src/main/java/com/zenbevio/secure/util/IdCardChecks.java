package com.zenbevio.secure.util;

/**
 * PRC resident ID numbers: 15 digits, or 17 digits and a check character (0-9 or X) that the
 * ISO 7064 MOD 11-2 sum over the first 17 gives.
 */
public class IdCardChecks {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isValid(String idNo) {
        if (idNo == null) {
            return false;
        }
        if (idNo.matches("\\d{15}")) {
            return true;
        }
        if (!idNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }
}
