package util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 身份证号校验: an 18-character resident ID number (17 digits and a check character, 0-9 or X).
 */
public class IdCardUtils {

    /** Why the last number checked was refused ("" when it passed). */
    public static String errorInfo = "";

    /** 省级行政区划代码: the first two digits. */
    private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
            "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
            "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks the form, the area code, the birth date (digits 7-14, a real day between 1900 and today)
     * and the check character. A birth date that does not parse gives false, not the exception.
     */
    public static boolean isValid(String idCard) throws ParseException {
        errorInfo = "";
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            errorInfo = "身份证号码应为18位，前17位为数字，最后一位为数字或X";
            return false;
        }
        if (!PROVINCE_CODES.contains(idCard.substring(0, 2))) {
            errorInfo = "身份证地区编码错误";
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birthday = format.parse(idCard.substring(6, 14), new ParsePosition(0));
        Calendar earliest = Calendar.getInstance();
        earliest.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        if (birthday == null || birthday.after(new Date()) || birthday.before(earliest.getTime())) {
            errorInfo = "身份证出生日期无效";
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (idCard.charAt(17) != CHECK_CHARS[sum % 11]) {
            errorInfo = "身份证校验码错误";
            return false;
        }
        return true;
    }
}
