/*
 * Plain holder of a label string and first and last element numbers.
 */
package com.evnotor.list;

public class ListElementsDataItem {
    public String first_num;
    public int first_element;
    public int last_element;
}
