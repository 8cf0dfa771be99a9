/*
 * Holds the data for one test question: its ticket and question numbers, optional image, text,
 * answer options, correct and chosen answers, and hint.
 */
package com.evnotor.data;

import java.util.ArrayList;
import java.util.List;

public class QuestionData {
    
    public int ticket_n = 1;
    public int question_n = 1;
    
    public String img = null;
    public String quest_text;
    public List<String> answers = new ArrayList<String>();
    public int right_answer = 0;
    public int selected_answer = 0;
    public boolean hint_enable = false;
    public String hint_text;


    /**
     * Joins the two numbers with a dot, so ticket 3, question 7 gives "3.7".
     */
    public String getName() {
        return ticket_n+"."+question_n;
    }
}
