/*
 * Keeps a question bank, loaded from a bundled property-list asset, and two app-private plist
 * files, one for per-ticket results and one for favorite tickets, in a lazily created singleton,
 * and builds tickets of QuestionData from the bank. Each question lookup goes through
 * getQuestionData, which calls getTicketsData, which runs init while the bank is still null; the
 * other accessors likewise call init when their dictionary is null. Results and favorites are
 * changed in memory and then written back whole as GNUstep ASCII plists. An unfinished ticket is
 * saved to continue.plist as ticket/question numbers plus user state only, and its question text
 * is rebuilt from the bank when it is loaded.
 */
package com.evnotor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import com.evnotor.data.QuestionData;
import com.evnotor.test.ticket.TicketData;
import com.settings.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppM {
    /**
     * The single instance made by shared(); destroy() drops it, so the next shared() starts empty
     * and reloads every file on its next init.
     */
    private static AppM sharedObj = null;
    /**
     * Question bank: keys are ticket numbers as decimal strings, each value a dictionary keyed by
     * question number strings.
     */
    private NSDictionary ticketsData = null;
    /**
     * Results keyed by ticket number string, each value a dictionary with "count" and "true".
     */
    private NSDictionary statisticsData = null;
    /**
     * Holds one key, "favorites", an array of ticket numbers stored as strings.
     */
    private NSDictionary favoritesData = null;
    /**
     * Cached unfinished ticket, set by getContinueTicket or setContinueTicket.
     */
    private TicketData continueTicket = null;

    public static AppM shared() {
        if (sharedObj == null) sharedObj = new AppM();
        return sharedObj;
    }

    public static void destroy() {
        sharedObj = null;
    }

    /**
     * Each dictionary is loaded only while still null, so repeated calls keep in-memory changes.
     * Parse errors are swallowed: the bank then stays null, while statistics and favorites fall
     * back to empty dictionaries. With a null context nothing is loaded.
     */
    public void init(Context context) {
        if (context != null) {
            if (ticketsData == null) {
                try (InputStream stream = context.getAssets().open(Settings.data_file_name())) {
                    ticketsData = (NSDictionary) PropertyListParser.parse(stream);
                }catch(Exception ignored){}
            }
            if (statisticsData == null) {
                try (InputStream stream = context.openFileInput("StatisticsData.plist")) {
                    statisticsData = (NSDictionary) PropertyListParser.parse(stream);
                }catch(Exception ignored){}
            }
            // Covers a first run with no file yet, or a file that failed to parse.
            if (statisticsData == null) {
                statisticsData = new NSDictionary();
            }
            if (favoritesData == null) {
                try (InputStream stream = context.openFileInput("FavoritesData.plist")) {
                    favoritesData = (NSDictionary) PropertyListParser.parse(stream);
                }catch(Exception ignored){}
            }
            // A fresh favorites dictionary gets an empty "favorites" array so the favorite methods
            // can cast it directly.
            if(favoritesData == null){
                favoritesData = new NSDictionary();

                NSArray ar_fav = new NSArray();
                favoritesData.put("favorites",ar_fav);
            }
        }
    }

    public NSDictionary getTicketsData(Context context){
        if(ticketsData == null) init(context);
        return ticketsData;
    }

    public boolean getHintAfterReply(Context context){
        // Defaults to true when the preference was never set or no context is given.
        if(context != null) return Settings.get_preferences(context).getBoolean("settingHintAfterReply",true);
        return true;
    }

    public void setHintAfterReply(Context context,boolean isChecked){
        if(context != null) {

            SharedPreferences.Editor editor = Settings.get_preferences(context).edit();
            editor.putBoolean("settingHintAfterReply",isChecked).apply();

        }
    }

    /**
     * Builds questions 1 to 20 of ticket num in order, e.g. num 5 gives (5,1) to (5,20); a
     * question missing from the bank adds a null entry.
     */
    public TicketData getTicketNum(Context context,int num){
        if(ticketsData == null) init(context);
        TicketData ticket_data = new TicketData();

        for(int i = 1;i<=20;i++){
            QuestionData q = getQuestionData(context,num,i);
            ticket_data.questions.add(q);
        }

        ticket_data.num_ticket = num;
        ticket_data.timer = getExamTime();

        return ticket_data;
    }

    /**
     * Slot i always holds question number i, taken from a ticket drawn uniformly from 1 to 40, so
     * slot 3 might be ticket 17 question 3. num_ticket 0 marks the exam, whose results land under
     * key "0".
     */
    public TicketData getTicketExam(Context context){
        if(ticketsData == null) init(context);
        TicketData ticket_data = new TicketData();
        Random rand = new Random();

        for(int i = 1;i<=20;i++){
            QuestionData q = getQuestionData(context,rand.nextInt(40)+1,i);
            ticket_data.questions.add(q);
        }

        ticket_data.num_ticket = 0;
        ticket_data.timer = getExamTime();

        return ticket_data;
    }

    /**
     * Returns the cache first. Otherwise any exception (no file, a missing per-question key, a bad
     * cast) ends in null, as does a missing top-level key or a ticket in which no question could
     * be rebuilt.
     */
    public TicketData getContinueTicket(Context context){
        if(continueTicket != null) return continueTicket;

        try (InputStream stream = context.openFileInput("continue.plist")) {
            NSDictionary plistDic = (NSDictionary) PropertyListParser.parse(stream);

            if(plistDic != null) {
                TicketData ticket_data = new TicketData();

                if(plistDic.containsKey("num_ticket") &&
                        plistDic.containsKey("selected_quest") &&
                        plistDic.containsKey("test_is_finished") &&
                        plistDic.containsKey("timer") &&
                        plistDic.containsKey("questions")
                ){
                    // Values are read back through their string form and parsed, matching how
                    // setContinueTicket stored them.
                    ticket_data.num_ticket = Integer.parseInt(plistDic.objectForKey("num_ticket").toJavaObject().toString());
                    ticket_data.selected_quest = Integer.parseInt(plistDic.objectForKey("selected_quest").toJavaObject().toString());
                    ticket_data.test_is_finished = Boolean.parseBoolean(plistDic.objectForKey("test_is_finished").toJavaObject().toString());
                    ticket_data.timer = Integer.parseInt(plistDic.objectForKey("timer").toJavaObject().toString());

                    NSArray questions_ar = (NSArray) plistDic.objectForKey("questions");
                    for(int i = 0;i<questions_ar.count();i++) {
                        NSDictionary q_dic = (NSDictionary) questions_ar.getArray()[i];
                        // Only ticket and question numbers are stored; text, answers and right
                        // answer come fresh from the bank.
                        QuestionData q_data = getQuestionData(context,Integer.parseInt(q_dic.objectForKey("ticket_n").toJavaObject().toString()),Integer.parseInt(q_dic.objectForKey("question_n").toJavaObject().toString()));

                        // Questions no longer in the bank are skipped, so the rebuilt ticket can
                        // be shorter than the saved one.
                        if(q_data != null) {

                            q_data.selected_answer = Integer.parseInt(q_dic.objectForKey("selected_answer").toJavaObject().toString());
                            q_data.hint_enable = Boolean.parseBoolean(q_dic.objectForKey("hint_enable").toJavaObject().toString());

                            ticket_data.questions.add(q_data);
                        }
                    }


                    if(ticket_data.questions.size()>0) {
                        continueTicket = ticket_data;
                        return ticket_data;
                    }

                }
            }


        }catch(Exception ignored){}


        return null;

    }

    /**
     * Overwrites continue.plist whole. The cache is updated only after the write succeeds, so on
     * an IOException the older cached ticket stays. A null ticket does nothing.
     */
    public void setContinueTicket(Context context,TicketData ticket){
        if(ticket != null) {
            try {

                NSDictionary out_dic = new NSDictionary();

                out_dic.put("num_ticket", ticket.num_ticket);
                out_dic.put("selected_quest", ticket.selected_quest);
                out_dic.put("test_is_finished", ticket.test_is_finished);
                out_dic.put("timer", ticket.timer);

                // The array is sized up front and filled by index with setValue.
                NSArray questions_ar = new NSArray(ticket.questions.size());
                for(int i = 0;i<ticket.questions.size();i++) {
                    QuestionData q = ticket.questions.get(i);
                    NSDictionary q_dic = new NSDictionary();

                    q_dic.put("ticket_n",q.ticket_n);
                    q_dic.put("question_n",q.question_n);
                    q_dic.put("selected_answer",q.selected_answer);
                    q_dic.put("hint_enable",q.hint_enable);

                    questions_ar.setValue(i,q_dic);
                }

                out_dic.put("questions",questions_ar);

                try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("continue.plist", Context.MODE_PRIVATE))) {
                    outputStreamWriter.write(out_dic.toGnuStepASCIIPropertyList());
                }

                continueTicket = ticket;

            } catch (IOException e) {
                Log.e("Exception", "File write failed: " + e);
            }
        }
    }

    /**
     * Returns the same question number as the selected question, taken from a random ticket that
     * is not already paired with that number in this ticket.
     */
    public QuestionData getExtraQuestion(Context context,TicketData ticket){
        if(ticketsData == null) init(context);

        Random rand = new Random();

        int selected_quest = ticket.selected_quest;
        List<Integer> tickets = new ArrayList<>();
        List<Integer> questions = new ArrayList<>();
        boolean searching = true;
        int extra_ticket = 0;

        for(int i = 1;i<=ticket.questions.size();i++) {
            QuestionData q = ticket.questions.get(i-1);
            tickets.add(q.ticket_n);
            questions.add(q.question_n);
        }

        // selected_quest is 1-based, so it is shifted to a list index.
        int q_num = questions.get(selected_quest-1);

        // pick a random ticket whose question with this number is not already in the ticket
        while(searching){
            boolean has = false;
            extra_ticket = rand.nextInt(40)+1;

            for(int j = 0;j<questions.size();j++){
                int t = tickets.get(j);
                int q = questions.get(j);

                if(q == q_num && t == extra_ticket) {
                    has = true;
                    break;
                }
            }


            if(!has) searching = false;
        }

        return getQuestionData(context,extra_ticket,q_num);

    }

    /**
     * A question counts as correct when selected_answer equals right_answer; count is the full
     * list size, extra questions included.
     */
    public void finishTestTicket(Context context,TicketData data){
        if(statisticsData == null) init(context);

        int ticket_num = data.num_ticket;
        int ticket_count = data.questions.size();
        int true_count = 0;

        for(int i = 1;i<=ticket_count;i++){
            QuestionData q = data.questions.get(i-1);
            if(q.selected_answer == q.right_answer) true_count++;
        }



        NSDictionary result = new NSDictionary();
        result.put("count",ticket_count);
        result.put("true",true_count);

        // Replaces any earlier result for this ticket instead of adding to it.
        statisticsData.put(String.valueOf(ticket_num),result);
        saveStatisticsData(context);
    }

    /**
     * For a ticket with no stored result, a zero result is returned without being stored.
     */
    public NSDictionary getTicketStatistics(Context context, int ticketN){
        if(statisticsData == null) init(context);


        if(statisticsData.objectForKey(String.valueOf(ticketN)) != null) return (NSDictionary)statisticsData.objectForKey(String.valueOf(ticketN));
        else {
            NSDictionary result = new NSDictionary();
            result.put("count", 0);
            result.put("true", 0);
            return result;
        }
    }

    public void clearStatistics(Context context) {
        if(statisticsData == null) init(context);

        // Covers keys 0 to 40: 0 for exams, 1 to 40 for tickets; entries are reset to zero, not
        // removed.
        for(int i = 0;i<=40;i++){
            NSDictionary result = new NSDictionary();
            result.put("count", 0);
            result.put("true", 0);
            statisticsData.put(String.valueOf(i),result);
        }

        saveStatisticsData(context);
    }

    public boolean isTicketInFavorites(Context context, int ticketN){
        if(favoritesData == null) init(context);

        NSArray fav_ar = (NSArray)favoritesData.objectForKey("favorites");
        NSObject[] fav_arr = fav_ar.getArray();

        for(int i = 0;i<fav_arr.length;i++){
            // Compares string forms, since entries are stored as NSString.
            if(String.valueOf(ticketN).equals(fav_arr[i].toJavaObject().toString())) return true;
        }

        return false;
    }

    /**
     * The new number is put first, so [3,7] plus 5 becomes [5,3,7]; the array is rebuilt one
     * longer and stored under "favorites".
     */
    public void addTicketToFavorites(Context context, int ticketN){
        if(!isTicketInFavorites(context,ticketN)) {
            NSArray fav_ar = (NSArray)favoritesData.objectForKey("favorites");
            NSObject[] fav_arr = fav_ar.getArray();

            NSObject[] newArray = new NSObject[fav_arr.length + 1];

            newArray[0] = new NSString(String.valueOf(ticketN));
            for (int i = 0; i < fav_arr.length; i++) {
                newArray[i+1] = fav_arr[i];
            }

            NSArray newNSArray = new NSArray(newArray);

            favoritesData.put("favorites", newNSArray);
            saveFavoritesData(context);
        }
    }

    public void removeTicketFromFavorites(Context context, int ticketN){

        if(isTicketInFavorites(context,ticketN)) {

            NSArray fav_ar = (NSArray)favoritesData.objectForKey("favorites");
            NSObject[] fav_arr = fav_ar.getArray();

            // Keeps the last matching index; since adding skips existing numbers, there is
            // normally a single match.
            int i_delete = 0;
            for (int i = 0; i < fav_arr.length; i++) {
                if(String.valueOf(ticketN).equals(fav_arr[i].toJavaObject().toString())) i_delete = i;
            }

            fav_ar.remove(i_delete);

            favoritesData.put("favorites",fav_ar);
            saveFavoritesData(context);
        }


    }

    /**
     * Looks up both levels by decimal string keys and returns null when either the ticket or the
     * question is absent.
     */
    public QuestionData getQuestionData(Context context,int ticket_n, int question_n){

        NSDictionary tickets_data = getTicketsData(context);

        if (tickets_data.containsKey(String.valueOf(ticket_n))) {
            NSDictionary ticket_dic = (NSDictionary) tickets_data.objectForKey(String.valueOf(ticket_n));
            if (ticket_dic.containsKey(String.valueOf(question_n))) {
                NSDictionary question_dic = (NSDictionary) ticket_dic.objectForKey(String.valueOf(question_n));
                if (question_dic != null) {
                    return getConvertQuestion(question_dic, ticket_n, question_n);
                }
            }
        }

        return null;
    }

    /**
     * "question", "reply_true" and "clarification" are read without checks, and "reply_true" is
     * cast to NSNumber; "photo" is optional.
     */
    private QuestionData getConvertQuestion(NSDictionary dic, int ticket_n, int question_n){

        QuestionData result = new QuestionData();

        result.ticket_n = ticket_n;
        result.question_n = question_n;
        result.quest_text = dic.objectForKey("question").toString();
        if(dic.containsKey("photo")) result.img = dic.objectForKey("photo").toString();
        result.right_answer = ((NSNumber) dic.objectForKey("reply_true")).intValue();
        result.hint_text = dic.objectForKey("clarification").toString();

        // Answers come from keys reply1 to reply7 in order; absent keys are skipped, so the list
        // holds at most seven entries.
        for(int i = 1;i<=7;i++){
            String key = "reply"+i;
            if(dic.objectForKey(key) != null) {
                String data = dic.objectForKey(key).toString();
                result.answers.add(data);
            }
        }

        return result;

    }

    /**
     * Rewrites the whole file; a failed write is only logged and the in-memory data keeps the
     * change.
     */
    private void saveStatisticsData(Context context){
        if(statisticsData == null) init(context);
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("StatisticsData.plist", Context.MODE_PRIVATE))) {
            outputStreamWriter.write(statisticsData.toGnuStepASCIIPropertyList());
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Same whole-file rewrite as the statistics save, for the favorites dictionary.
     */
    private void saveFavoritesData(Context context){
        if(favoritesData == null) init(context);
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("FavoritesData.plist", Context.MODE_PRIVATE))) {
            outputStreamWriter.write(favoritesData.toGnuStepASCIIPropertyList());
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    public int getExtraTimeToTicket(){
        // Fixed amount, in the same units as the 1200 exam timer.
        return 300;
    }

    private int getExamTime(){
        return 1200;
    }

}
