/*
 * Static helpers: checking that an asset exists, counting substring occurrences, and sorting two
 * parallel lists by the first.
 */
package com.miratra;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Extensions {

    /**
     * True only when the asset file opens; a folder such as "image/" does not.
     */
    public static boolean isAssetExists(Context context, String path) {
        // Opening and closing the stream is the whole check; any IOException means the asset is
        // absent.
        try (InputStream stream = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Counts non-overlapping occurrences, e.g. "aa" in "aaaa" counts 2.
     */
    public static int countOccurrences(String text, String word) {
        // indexOf of an empty word always matches at the start index, so without this the loop
        // would never end.
        if (word.isEmpty()) return 0;
        int count = 0;
        // Each search restarts after the previous match: in "aaaa" it matches at 0 and 2, then
        // finds none from 4.
        for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) count++;
        return count;
    }

    /**
     * Sorts both lists ascending by key, each item staying with its key; equal keys keep their order.
     */
    public static <T> void multiSort(List<Integer> keys, List<T> items) {
        // Sorts indices rather than the lists, so keys and items move together. items needs at
        // least keys.size() entries, and any beyond that are dropped.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) order.add(i);
        order.sort((a, b) -> Integer.compare(keys.get(a), keys.get(b)));

        List<Integer> sortedKeys = new ArrayList<>();
        List<T> sortedItems = new ArrayList<>();
        for (int i : order) {
            sortedKeys.add(keys.get(i));
            sortedItems.add(items.get(i));
        }
        // Both lists are refilled in place, so callers' references see the new order; they must be
        // modifiable.
        keys.clear();
        keys.addAll(sortedKeys);
        items.clear();
        items.addAll(sortedItems);
    }
}
