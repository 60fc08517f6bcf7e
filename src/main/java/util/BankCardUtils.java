package util;

/**
 * 银行卡号校验: 16 to 19 digits whose last one is the Luhn check digit of the others.
 */
public class BankCardUtils {

    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNo.length() - 1, position = 0; i >= 0; i--, position++) {
            int digit = cardNo.charAt(i) - '0';
            if (position % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
