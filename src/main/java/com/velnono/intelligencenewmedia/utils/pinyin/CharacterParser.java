/*
 * Turns text into lowercase, toneless pinyin using pinyin4j, one character at a time; characters
 * with no reading are kept as they are. One shared instance holds the output format.
 */
package com.velnono.intelligencenewmedia.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：汉字换成其拼音（小写，不带声调），其他字符原样保留
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    /**
     * Set up once in the constructor and then reused for every call.
     */
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String text) {
        StringBuilder selling = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, which the check below
                // falls back on.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            // For a character with several readings, only the first is used. Readings are joined
            // with no separator, so "王a" becomes "wanga". A null text throws.
            selling.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
        }
        return selling.toString();
    }
}
