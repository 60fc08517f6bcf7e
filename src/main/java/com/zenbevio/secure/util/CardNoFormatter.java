package com.zenbevio.secure.util;

/**
 * Card numbers shown in groups of four ("6222 0212 3456 7890"), the cursor kept after the same digit.
 */
public class CardNoFormatter {

    /** The text and its cursor, rewritten in place by format. */
    public static class CardNoFormatState {
        public String text;
        public int selection;

        public CardNoFormatState(String text, int selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    public static void format(CardNoFormatState state) {
        String text = state.text == null ? "" : state.text;
        int before = 0;
        StringBuilder formatted = new StringBuilder();
        int selection = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                continue;
            }
            if (before > 0 && before % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(c);
            before++;
            if (i < state.selection) {
                selection = formatted.length();
            }
        }
        state.text = formatted.toString();
        state.selection = Math.min(selection, state.text.length());
    }
}
