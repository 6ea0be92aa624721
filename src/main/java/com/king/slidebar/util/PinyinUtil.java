package com.king.slidebar.util;

import java.nio.charset.Charset;

/**
 * Han characters to pinyin initials. First-level GB2312 characters are ordered by pinyin, so the
 * initial of one is the letter of the last boundary character (the first character of that
 * letter) at or below its GB2312 code. Anything else, such as Latin text, passes through as is.
 */
public class PinyinUtil {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /** GB2312 code of 座, the last first-level character. */
    private static final int LAST_CODE = 0xD7F9;
    private static final int[] BOUNDARIES = new int[FIRST_CHARS.length()];

    static {
        for (int i = 0; i < BOUNDARIES.length; i++) {
            BOUNDARIES[i] = gbCode(FIRST_CHARS.charAt(i));
        }
    }

    public static String chineneToSpell(String text) {
        StringBuilder spell = new StringBuilder();
        for (char c : text.toCharArray()) {
            int code = gbCode(c);
            int i = BOUNDARIES.length - 1;
            while (i >= 0 && code < BOUNDARIES[i]) {
                i--;
            }
            spell.append(i >= 0 && code <= LAST_CODE ? LETTERS.charAt(i) : c);
        }
        return spell.toString();
    }

    /** Two-byte GB2312 code of c, or 0 for a character that is not a two-byte one. */
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        return bytes.length == 2 ? (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff) : 0;
    }
}
