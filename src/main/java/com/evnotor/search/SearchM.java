/*
 * Searches the bundled ticket data for a query and returns matching questions in ranked order.
 * getResult cleans the query and pulls out its numbers and words. It then walks tickets 1 to 40
 * and questions 1 to 20. Each question goes into at most one of three buckets: numbers equal to
 * its ticket or question number, the whole query found in its text, or single words found in it.
 * The buckets are joined in that order, and the first and third are reordered by score.
 * getQuestionSearchResult returns one question's dictionary, looked up by ticket and question
 * number.
 */
package com.evnotor.search;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.evnotor.AppM;
import com.miratra.Extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchM {
    /**
     * Every path returns a new mutable list, and SearchResultView appends a row to the result. An
     * empty input returns at once.
     */
    static List<SearchItem> getResult(Context context, String text_search) {
        if (text_search.length() == 0)
            return new ArrayList<>();

        // For example, "Ticket 5, q.12 road" becomes "Ticket 5 q 12 road" for the word search and
        // " 5 12 " for the numbers. Splitting the numbers gives "", "5" and "12", and the empty
        // piece is skipped when counting and parsing.
        String text_all_search = text_search.replaceAll("[^ a-zA-Zа-яА-ЯёЁ0-9]", " ");
        text_all_search = text_all_search.replaceAll("\\s+", " ");
        String num_text_search = text_all_search.replaceAll("[^0-9]", " ");
        num_text_search = num_text_search.replaceAll("\\s+", " ");

        String[] array_search = text_all_search.split(" ");
        String[] array_search_num = num_text_search.split(" ");

        int count_nums = 0;
        for (int i = 0; i < array_search_num.length; i++) {
            if (array_search_num[i].length() > 0)
                count_nums++;
        }
        int[] array_nums = new int[count_nums];
        int count = 0;
        for (int i = 0; i < array_search_num.length; i++) {
            if ((array_search_num[i].length() > 0) && (count < count_nums)) {
                try {
                    array_nums[count] = Integer.parseInt(array_search_num[i]);
                } catch (NumberFormatException e) {
                    // too long to be a ticket or question number, matches nothing
                    array_nums[count] = 0;
                }
                count++;
            }
        }

        // Input made only of punctuation or spaces collapses to " ". Splitting that gives an empty
        // array, so no question could match.
        if ((array_search.length == 0) && (count_nums == 0)) {
            return new ArrayList<>();
        }

        List<SearchItem> number_matches = new ArrayList<>();
        List<SearchItem> query_matches = new ArrayList<>();
        List<SearchItem> word_matches = new ArrayList<>();

        List<Integer> number_scores = new ArrayList<>();
        List<Integer> word_scores = new ArrayList<>();

        NSDictionary allData = AppM.shared().getTicketsData(context);
        if (allData == null)
            return new ArrayList<>();

        // Ticket keys are the strings "1" to "40" and question keys "1" to "20". The loop expects
        // every one of them to be present as a dictionary holding "question" and "photo".
        for (int i = 1; i <= 40; i++) {
            NSDictionary ticketDict = (NSDictionary) allData.objectForKey(String.valueOf(i));

            for (int j = 1; j <= 20; j++) {
                NSDictionary questionDict = (NSDictionary) ticketDict.objectForKey(String.valueOf(j));
                String text_search_elem = questionDict.objectForKey("question").toJavaObject().toString();

                //сколько подходяших чисел
                int count_true_numbers = 0;
                // A number equal to both the ticket and the question counts twice. So the query
                // "5" gives ticket 5, question 5 a score of 2. Every other question of ticket 5,
                // and question 5 of any other ticket, scores 1.
                for (int k = 0; k < count_nums; k++) {
                    int elem_numb = array_nums[k];
                    if (elem_numb == i)
                        count_true_numbers++;
                    if (elem_numb == j)
                        count_true_numbers++;
                }

                // The whole cleaned query must appear as one case-insensitive substring, which
                // ranks a phrase hit above scattered word hits.
                boolean query_found = (text_search_elem.toLowerCase().indexOf(text_all_search.toLowerCase()) >= 0);
                int count_true = 0;

                // Digits count as words here too, so text containing "12" still gives a word match
                // when the question had no number hit.
                for (String s : array_search) {
                    if (s.length() > 0) {
                        if (text_search_elem.toLowerCase().indexOf(s.toLowerCase()) >= 0) {
                            count_true += Extensions.countOccurrences(text_search_elem.toLowerCase(), s.toLowerCase());
                        }
                    }
                }

                SearchItem searchItem = new SearchItem();
                searchItem.ticket = i;
                searchItem.question = j;
                searchItem.text = text_search_elem;
                searchItem.image = questionDict.objectForKey("photo").toJavaObject().toString();

                // A number hit wins over a phrase hit, and a phrase hit wins over word hits.
                // Questions with no hit are dropped.
                if (count_true_numbers > 0) {
                    number_matches.add(searchItem);
                    number_scores.add(count_true_numbers);
                }
                else {
                    if (query_found)
                        query_matches.add(searchItem);
                    else {
                        if (count_true > 0) {
                            word_matches.add(searchItem);
                            word_scores.add(count_true);
                        }
                    }
                }
            }
        }

        List<SearchItem> arrFinal = new ArrayList<>();

        // Scores and items are passed to multiSort as parallel lists and then reversed. Phrase
        // matches keep their ticket and question order.
        Extensions.multiSort(number_scores, number_matches);
        Extensions.multiSort(word_scores, word_matches);
        Collections.reverse(number_matches);
        Collections.reverse(word_matches);

        arrFinal.addAll(number_matches);
        arrFinal.addAll(query_matches);
        arrFinal.addAll(word_matches);

        return arrFinal;
    }

    public static NSDictionary getQuestionSearchResult(Context context, int numTicket, int numQuestion) {
        NSDictionary allData = AppM.shared().getTicketsData(context);

        NSDictionary ticketDict = (NSDictionary) allData.objectForKey(String.valueOf(numTicket));
        return (NSDictionary) ticketDict.objectForKey(String.valueOf(numQuestion));
    }
}
