package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;

import java.util.Set;

/**
 * Which bound cards can pay.
 */
public class BankCardUtils {

    /** A card whose agreement is not signed cannot pay. */
    public static boolean isUnavailable(BankCard card) {
        return BankCard.NOSIGNED.equals(card.flag_sign);
    }

    /** The card's bank and type (bankcode + cardtype) are suspended. */
    public static boolean isUnsupported(BasicInfo basicInfo, BankCard card) {
        String key = card.bankcode + card.cardtype;
        return contains(basicInfo.debits_suspend, key) || contains(basicInfo.credits_suspend, key);
    }

    private static boolean contains(Set set, String key) {
        return set != null && set.contains(key);
    }
}
