/*
 * Number shown in one toolbar cell and its answer state.
 */
package com.evnotor.test;

public class NumberViewData {
    public int num;
    /**
     * 0 none, 1 right, 2 wrong.
     */
    public int state;
}
