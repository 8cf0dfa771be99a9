/*
 * One search hit, or an ad or government row marked by flag.
 */
package com.evnotor.search;

public class SearchItem {
    public int ticket;
    public int question;
    public String text;
    public String image;
    public boolean native_ad = false;
    public boolean government = false;
}
