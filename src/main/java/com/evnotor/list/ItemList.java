/*
 * Ticket rows carry their number in idCell; ad and government rows are built with 0 and marked by
 * setting a public flag afterwards.
 */
package com.evnotor.list;

/**
 * One row of a ticket list: a ticket number, or a native ad or government row.
 */
public class ItemList {
    private final int idCell;
    public boolean native_ad = false;
    public boolean government = false;

    public ItemList(int idCell) {
        this.idCell = idCell;
    }

    public int getIDCell() {
        return idCell;
    }
}
