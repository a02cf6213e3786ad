/*
 * Orders SortModel entries by their sort letter, keeping "#" after every other letter, and by the
 * names' pinyin when the letters match.
 */
package com.velnono.intelligencenewmedia.utils.pinyin;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后；首字母相同的按名字的拼音排
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Entries that share a letter, including two "#" entries, skip this block and are ordered
        // by name.
        if (!o1.getSortLetters().equals(o2.getSortLetters())) {
            if (o1.getSortLetters().equals("#")) {
                return 1;
            }
            if (o2.getSortLetters().equals("#")) {
                return -1;
            }
            // A plain String comparison, so uppercase letters come before lowercase ones.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Both names are converted to pinyin on every comparison, so a sort repeats the conversion
        // many times for each entry.
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }
}
