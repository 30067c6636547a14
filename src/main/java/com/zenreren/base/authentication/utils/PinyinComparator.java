package com.zenreren.base.authentication.utils;

import com.zenreren.base.authentication.bean.SchoolListItemResult;

import java.util.Comparator;

/**
 * A-Z order of the school list by sort letter; "#" (no letter) goes last, equal letters keep the
 * school name order.
 */
public class PinyinComparator implements Comparator<SchoolListItemResult.DataDTO> {

    @Override
    public int compare(SchoolListItemResult.DataDTO o1, SchoolListItemResult.DataDTO o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (l1.equals(l2)) {
            String n1 = o1.getSchoolName() == null ? "" : o1.getSchoolName();
            String n2 = o2.getSchoolName() == null ? "" : o2.getSchoolName();
            return n1.compareTo(n2);
        }
        if (l1.equals("#")) {
            return 1;
        }
        if (l2.equals("#")) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
