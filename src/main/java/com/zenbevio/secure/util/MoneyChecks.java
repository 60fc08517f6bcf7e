package com.zenbevio.secure.util;

/**
 * Order amounts: a positive number of yuan with at most two decimal places.
 */
public class MoneyChecks {

    public static boolean isValidAmount(String amount) {
        if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        return Double.parseDouble(amount) > 0;
    }
}
