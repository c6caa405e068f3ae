/*
 * Sorts directory entries for ContactSortAdapter: "#" entries after all others, then by
 * sortLetters string order, then by each name's pinyin from CharacterParser.
 */
package com.crm.sortlistview;

import java.util.Comparator;

/** Orders contacts by their letter, "#" last, and within a letter by the pinyin of the name. */
public class PinyinComparator implements Comparator<ContactItem> {

    @Override
    public int compare(ContactItem a, ContactItem b) {
        boolean aOther = "#".equals(a.getSortLetters());
        boolean bOther = "#".equals(b.getSortLetters());
        if (aOther != bOther) {
            // Only one of the two is "#", and it goes after: "#" against "A" returns 1.
            return aOther ? 1 : -1;
        }
        int byLetter = a.getSortLetters().compareTo(b.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.toPinyin(a.getName()).compareTo(parser.toPinyin(b.getName()));
    }
}
