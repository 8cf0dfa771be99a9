/*
 * Holds one ticket or exam run: its questions, the selected question, the timer and a finished
 * flag. Question numbers are 1-based, so each lookup subtracts one. Answers and hints are recorded
 * on the currently selected question. getNumbersList and getCountErrorsEndTest compare
 * selected_answer with right_answer, and setQuestionSelect notifies the registered listeners.
 */
package com.evnotor.test.ticket;

import android.content.Context;

import com.evnotor.AppM;
import com.evnotor.data.QuestionData;
import com.evnotor.test.NumberViewData;

import java.util.ArrayList;
import java.util.List;

public class TicketData {
    public List<QuestionData> questions = new ArrayList<>();

    /**
     * 1-based number of the current question; changeDataReply and changeDataHint act on it.
     */
    public int selected_quest = 1;
    public int num_ticket;
    public int timer = 0;
    public boolean test_is_finished = false;

    private final List<TicketDataListener> listeners = new ArrayList<>();

    public boolean checkTicketData() {
        return questions.size() != 0;
    }

    public QuestionData getQuestionData(int num) {
        // An empty list, or a number past the question count, gives null.
        if (checkTicketData() && num-1 < questions.size()) return questions.get(num-1);
        return null;
    }

    public interface TicketDataListener {
        void selectChanged(int num, String name);
    }

    public List<NumberViewData> getNumbersList() {
        List<NumberViewData> values = new ArrayList<>();

        if (checkTicketData()) {
            for (int i=0;i < questions.size();i++) {
                NumberViewData obj = new NumberViewData();
                obj.num = i + 1;

                QuestionData data = questions.get(i);

                int answer = data.selected_answer;
                int answer_true = data.right_answer;

                // State 0 means unanswered (selected_answer 0), 1 a right answer and 2 a wrong
                // one. For example, if the right answer is 3, selecting 3 gives 1 and selecting 2
                // gives 2.
                if (answer == 0) obj.state = 0;
                else obj.state = (answer == answer_true) ? 1 : 2;

                values.add(obj);
            }
        }
        return values;
    }

    public boolean changeDataReply(int answer) {
        int num = getQuestionSelect();
        QuestionData data = questions.get(num-1);
        data.selected_answer = answer;

        // The answer is stored either way; the result only says whether it matches the right one.
        return (answer == data.right_answer);
    }

    public void changeDataHint() {
        int num = getQuestionSelect();
        QuestionData data = questions.get(num-1);
        data.hint_enable = true;
    }

    public boolean addExtraQuestions(Context context) {
        // Questions are added only to a non-empty ticket with fewer than 30 questions, five at a
        // time, and the timer gains extra time. A ticket of 20 grows to 25 and one of 28 grows to
        // 33, while one of 30 is left unchanged and false is returned.
        if (checkTicketData() && getCountQuestions()<30)
            for(int i=1; i<=5; i++) {
                QuestionData q = AppM.shared().getExtraQuestion(context, this);
                questions.add(q);
            }
        else return false;

        timer += AppM.shared().getExtraTimeToTicket();
        return true;
    }


    public int getPageEmpty() {
        // По номеру вопроса ищет пустой аналог для перехода. Схема, если номер вопроса == 7 , то он
        // начинает искать свободный пункт вопроса№8, иначе ищет с начала 1 вопрос
        // в поисках пустого вопроса
        int empty = 0;
        int count = getCountQuestions();
        int selectNum = getQuestionSelect();
        //1 test
        if ( selectNum < count)
            for(int i=selectNum+1; i<=count; i++) {
                QuestionData data = questions.get(i-1);
                if (data.selected_answer == 0) {
                    empty = i;
                    break;
                }
            }
        //2 test
        if (empty == 0)
            for(int i=1; i<=selectNum; i++) {
                QuestionData data = questions.get(i-1);
                if (data.selected_answer == 0) {
                    empty = i;
                    break;
                }
            }

        return empty;
    }

    public boolean getTestFinished() {
        return checkTicketData() && test_is_finished;
    }

    public void setTestFinished(boolean isFinished) {
        if (checkTicketData()) test_is_finished = isFinished;
    }

    public void appM_finishTestTicket(Context context) {
        AppM.shared().finishTestTicket(context, this);
    }

    public void appM_setContinueTicket(Context context){
        AppM.shared().setContinueTicket(context, this);
    }


    // Getters
    public int   getCountQuestions() {
        return questions.size();
    }

    /**
     * A ticket number of 0 marks an exam run.
     */
    public boolean getExam() { return (checkTicketData() && num_ticket == 0); }

    public int   getQuestionSelect() {
        return selected_quest;
    }
    public int   getTicket() {
        // An empty ticket reports number 1.
        return (checkTicketData()) ? num_ticket : 1;
    }
    public int   getTimer() { return timer; }

    public void setQuestionSelect(int selectNumberQuestion) {
        selected_quest = selectNumberQuestion;
        // The question is looked up only inside the listener loop, so the number must lie within
        // 1..count whenever a listener is registered.
        for (TicketDataListener ticketDataListener : listeners) {
            QuestionData data = questions.get(selected_quest-1);
            ticketDataListener.selectChanged(selected_quest, data.getName());
        }
    }

    public void setTimer(int timerC) { timer = timerC; }


    public int getCountErrorsEndTest() {
        if (!checkTicketData()) return 0;
        int count = 0;
        for (int i=0; i<questions.size(); i++)
        {
            QuestionData data = questions.get(i);
            int selected = data.selected_answer;
            int answer = data.right_answer;
            // Unanswered questions count as errors along with wrong answers.
            if (selected == 0 || selected != answer)
                count++;
        }
        return count;
    }


    public void addListener(TicketDataListener listener) {
        // A listener equal to one already present is skipped, so it is notified once per change.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

}
