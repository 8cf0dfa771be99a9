/*
 * Maps a numbered list entry to a ticket group label and the first and last element numbers of the
 * slice it covers. Numbers 1 to 40 each have a fixed slice, and any other number gets the label
 * "0" with both bounds 0. Each call returns a new ListElementsDataItem whose public fields hold
 * the three values.
 */
package com.evnotor.list;

public class ListElementsData {
    /**
     * Looks game_item up in one switch, then copies the chosen label and bounds into a new item;
     * nothing else is computed.
     */
    public static ListElementsDataItem getItem(int game_item) {
        // Defaults kept for any game_item the switch does not list, including 0 and negative
        // numbers.
        String first_num = "0";
        int first_element = 0;
        int last_element = 0;

        switch(game_item) {
            // Entries for one label run in sequence; label "1" covers entries 1 to 5 as slices
            // 1–19, 20–39, 40–59, 60–79 and 80–88.
            case 1:
                first_num = "1";
                first_element = 1;
                last_element = 19;
                break;
            // Each later slice of a label begins one past the previous slice's end, e.g. 19 then
            // 20.
            case 2:
                first_num = "1";
                first_element = 20;
                last_element = 39;
                break;
            case 3:
                first_num = "1";
                first_element = 40;
                last_element = 59;
                break;
            case 4:
                first_num = "1";
                first_element = 60;
                last_element = 79;
                break;
            // The last slice of a label is usually shorter or longer than the others; here 80 to
            // 88 gives nine element numbers.
            case 5:
                first_num = "1";
                first_element = 80;
                last_element = 88;
                break;
            // A new label starts its numbering again at 1.
            case 6:
                first_num = "2";
                first_element = 1;
                last_element = 19;
                break;
            case 7:
                first_num = "2";
                first_element = 20;
                last_element = 39;
                break;
            case 8:
                first_num = "2";
                first_element = 40;
                last_element = 52;
                break;
            // Labels "3", "6", "10" and "11" each have a single entry, so that one slice spans the
            // whole label.
            case 9:
                first_num = "3";
                first_element = 1;
                last_element = 11;
                break;
            case 10:
                first_num = "4";
                first_element = 1;
                last_element = 19;
                break;
            case 11:
                first_num = "4";
                first_element = 20;
                last_element = 38;
                break;
            case 12:
                first_num = "5";
                first_element = 1;
                last_element = 19;
                break;
            case 13:
                first_num = "5";
                first_element = 20;
                last_element = 39;
                break;
            case 14:
                first_num = "5";
                first_element = 40;
                last_element = 58;
                break;
            // Label "6" has the smallest slice, elements 1 to 3.
            case 15:
                first_num = "6";
                first_element = 1;
                last_element = 3;
                break;
            case 16:
                first_num = "7";
                first_element = 1;
                last_element = 19;
                break;
            case 17:
                first_num = "7";
                first_element = 20;
                last_element = 39;
                break;
            case 18:
                first_num = "7";
                first_element = 40;
                last_element = 58;
                break;
            // Label "8" has the most entries, 19 to 29, and ends with 200 to 211.
            case 19:
                first_num = "8";
                first_element = 1;
                last_element = 19;
                break;
            case 20:
                first_num = "8";
                first_element = 20;
                last_element = 39;
                break;
            case 21:
                first_num = "8";
                first_element = 40;
                last_element = 59;
                break;
            case 22:
                first_num = "8";
                first_element = 60;
                last_element = 79;
                break;
            case 23:
                first_num = "8";
                first_element = 80;
                last_element = 99;
                break;
            case 24:
                first_num = "8";
                first_element = 100;
                last_element = 119;
                break;
            case 25:
                first_num = "8";
                first_element = 120;
                last_element = 139;
                break;
            case 26:
                first_num = "8";
                first_element = 140;
                last_element = 159;
                break;
            case 27:
                first_num = "8";
                first_element = 160;
                last_element = 179;
                break;
            case 28:
                first_num = "8";
                first_element = 180;
                last_element = 199;
                break;
            // Last slice of label "8"; the next entry moves on to label "9".
            case 29:
                first_num = "8";
                first_element = 200;
                last_element = 211;
                break;
            case 30:
                first_num = "9";
                first_element = 1;
                last_element = 19;
                break;
            case 31:
                first_num = "9";
                first_element = 20;
                last_element = 39;
                break;
            case 32:
                first_num = "9";
                first_element = 40;
                last_element = 59;
                break;
            case 33:
                first_num = "9";
                first_element = 60;
                last_element = 79;
                break;
            case 34:
                first_num = "9";
                first_element = 80;
                last_element = 99;
                break;
            // Final slice of label "9" is the widest in the table, 100 to 126.
            case 35:
                first_num = "9";
                first_element = 100;
                last_element = 126;
                break;
            // From here on, labels have two or more digits, so first_num is kept as a string
            // rather than a single digit.
            case 36:
                first_num = "10";
                first_element = 1;
                last_element = 20;
                break;
            case 37:
                first_num = "11";
                first_element = 1;
                last_element = 22;
                break;
            case 38:
                first_num = "12";
                first_element = 1;
                last_element = 19;
                break;
            case 39:
                first_num = "12";
                first_element = 20;
                last_element = 39;
                break;
            // Highest listed entry; 41 and above fall to default.
            case 40:
                first_num = "12";
                first_element = 40;
                last_element = 63;
                break;
            // Unknown numbers leave the defaults in place, so callers get label "0" with bounds 0
            // to 0 instead of an exception.
            default:
                break;
        }

        // A new item is built on every call, so callers may change its fields without affecting
        // later lookups.
        ListElementsDataItem item = new ListElementsDataItem();
        item.first_num = first_num;
        item.first_element = first_element;
        item.last_element = last_element;

        return item;
    }
}
