/*
 * Runs one test session on a TicketData chosen by mode: the saved continue ticket, a new exam, or
 * a ticket by number. It wires the question pager, the info panel and the toolbar controller
 * fetched from MainActivity. pressReply takes an answer, updates the ticket and the toolbar's
 * number list, and adds extra questions after a wrong exam answer. It then either shows a next or
 * finish button, or schedules a move to the next empty page or to the end-test dialog. A
 * one-second timer counts exam time down on the UI thread. The timer fields are shared across
 * these paths and cancelled on navigation, and every exit first calls AfterDestroy to unhook the
 * activity listeners.
 */
package com.evnotor.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.AppActivity;
import com.evnotor.AppM;
import com.evnotor.MainActivity;
import com.evnotor.R;
import com.evnotor.test.ticket.TicketData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Timer;
import java.util.TimerTask;

public class TestFr extends Fragment {

    /**
     * Bundle key for the mode, read in onCreate and overwritten in onCreateView.
     */
    private static final String TYPE_PARAM = "type";

    /**
     * Mode values: -1 resumes the saved continue ticket, 0 builds an exam, and onCreateView passes
     * any other value to getTicketNum as a ticket number.
     */
    public static int TEST_TYPE_CONTINUE = -1;
    public static int TEST_TYPE_EXAM = 0;
    //>0: билет

    private int arg_save_type = 0;


    /**
     * The mode goes into arguments so it survives fragment recreation, and onCreate copies it into
     * arg_save_type.
     */
    public static TestFr newInstance(int save_type) {
        TestFr fragment = new TestFr();
        Bundle args = new Bundle();
        args.putInt(TYPE_PARAM, save_type);
        fragment.setArguments(args);

        return fragment;
    }

    //интерфейс


    private FloatingActionButton float_button_next;
    private FloatingActionButton float_button_finish;
    private PagesQuestionsView pagesQuestionsView;
    private InfoPanel infoPanelView;
    private TestToolBarController toolBarController;

    //тикет
    private TicketData ticketData = null;

    //завершение теста
    private boolean testFinishedNeedShowEndTestMenu = false;

    //пауза
    private boolean pauseMode = false;
    private Timer timerUpdate = null;
    /**
     * Marked volatile because the task clears it on the timer thread while pressReply reads it on
     * the UI thread. While it is non-null, answers are blocked.
     */
    private volatile Timer timerPressAnswer = null;
    private Timer timerNextPage = null;
    /**
     * Stays non-null from the scheduling of the delayed end menu until openEndTestMenu cancels it,
     * and pressReply and pressBack ignore input while it is set.
     */
    private Timer timerEndTest = null;


    /**
     * Kept in one field so AfterDestroy removes the same reference that onCreateView added.
     */
    private final AppActivity.CompleteRemoveAdsChangeViewsListener removeAdsChangeListener = this::onRemoveAd;

    //листенер
    public interface TestFrPressBackListener {
        void pressBackButton();
    }


    //____system

    //старт фрагмента
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the mode stays 0, which is the exam mode.
        if (getArguments() != null)
            arg_save_type = getArguments().getInt(TYPE_PARAM);
        setHasOptionsMenu(false);
    }

    @Override
    public Object getReturnTransition() {
        return super.getReturnTransition();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_test, container, false);

        //______тикет

        if (arg_save_type == TEST_TYPE_CONTINUE) {
            //Продолжить тестирование
            ticketData = AppM.shared().getContinueTicket(getContext());
        } else if (arg_save_type == TEST_TYPE_EXAM) {
            //экзамен
            ticketData = AppM.shared().getTicketExam(getContext());
        } else {
            //выбор билета по номеру
            ticketData = AppM.shared().getTicketNum(getContext(), arg_save_type);
        }

        // When the ticket fails its check, the activity goes back and all later setup is skipped,
        // so the buttons and toolbar stay unwired.
        if (!ticketData.checkTicketData()) {
            //ошибка билета
            if (getActivity() != null)
                ((MainActivity) getActivity()).pressBack();
            return view;
        }

        // Stored as the continue ticket at once, so a later continue finds this session.
        ticketData.appM_setContinueTicket(getContext());

        //переписываем параметры (если прошлый сохраненный продолжить тестирование)
        Bundle args = new Bundle();
        // Once the argument becomes TEST_TYPE_CONTINUE, a recreated fragment resumes this ticket
        // instead of building a fresh one, for example a new exam or ticket 7 from scratch.
        args.putInt(TYPE_PARAM, TEST_TYPE_CONTINUE);
        setArguments(args);

        if (getActivity() != null)
            ((MainActivity) getActivity()).setTestFrPressBackListener(listenerPressBack);

        //реклама
        ((MainActivity) getActivity()).addCompleteRemoveAdsChangeViewsListener(removeAdsChangeListener);


        float_button_next = view.findViewById(R.id.float_button_next);
        float_button_finish = view.findViewById(R.id.float_button_finish);

        float_button_next.setOnClickListener(v -> pressFloatButtonNext());
        float_button_finish.setOnClickListener(v -> pressFloatButtonFinish());

        pagesQuestionsView = view.findViewById(R.id.pddPagesQuestionsView);

        infoPanelView = view.findViewById(R.id.info_panel_view);

        pagesQuestionsView.initObject(this);


        if (getActivity() != null) {
            toolBarController = ((MainActivity) getActivity()).getTestToolBarController();
            ((MainActivity) getActivity()).setToolFragment(MainActivity.TypeFr.test, "");
        }

        // initObject uses toolBarController, which is only fetched when an activity is attached.
        if (getActivity() != null)
            initObject();

        return view;
    }


    /**
     * Routes toolbar pause and number taps to pressBack and moveToPageNumber, and fills the number
     * list. The countdown is turned on only for an unfinished exam. The saved question and the
     * info panel are shown, and the pause or back button is picked by the finished state.
     */
    private void initObject() {
        //настраиваем кнопки
        toolBarController.setToolBar_TestFrListener(new TestToolBarController.ToolBar_TestFrListener() {
            @Override
            public void pressPause() {
                //пауза
                pressBack();
            }

            @Override
            public void pressNumber(int position) {
                moveToPageNumber(position);
            }
        });

        //список вопросов
        toolBarController.updateNumbersList(ticketData.getNumbersList());

        //включаем таймер
        toolBarController.enableTimer(ticketData.getExam() && !ticketData.getTestFinished());

        //создаем свайп страниц
        createPagesVC();

        int question_select = ticketData.getQuestionSelect();
        //текущий вопрос
        toolBarController.updateNumbersSelect(question_select, false);
        //инфопанель
        int ticket = ticketData.getTicket();
        infoPanelView.createPanel(getActivity(), ticket);


        // A ticket that was already finished, for example one reopened through continue, gets a
        // plain back button instead of pause.
        if (ticketData.getTestFinished()) {
            toolBarController.showButtonBack();
        } else {
            toolBarController.showButtonPause();
        }
    }


    public TicketData getTicketData() {
        return ticketData;
    }


    /**
     * Starts only if not already running. The task moves to the UI thread every 1000 ms, beginning
     * at once, so the ticket and views change only on the main thread. onResume starts it and
     * onPause stops it.
     */
    private void startTimerUpdate() {
        if (timerUpdate == null && getActivity() != null) {
            timerUpdate = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    requireActivity().runOnUiThread(() -> updateTimerTicket());
                }
            };
            timerUpdate.schedule(timerTask, 0, 1000);
        }
    }

    private void stopTimerUpdate() {
        if (timerUpdate != null) {
            timerUpdate.cancel();
            timerUpdate = null;
        }
    }

    /**
     * Each tick takes one second off the timer stored in the ticket, so the remaining time is
     * saved with it. Ticks are ignored while paused, after finishing, or outside exams. For
     * example, a timer of 1 becomes 0, the toolbar shows 0:00, and the test is finished, saved and
     * the end menu opened.
     */
    private void updateTimerTicket() {
        if (ticketData == null || ticketData.getTestFinished() || pauseMode || !ticketData.getExam())
            return;

        int timer = ticketData.getTimer() - 1;
        ticketData.setTimer(timer);

        toolBarController.tickTimer(timer);

        if (timer <= 0) {
            //заканчиваем тест
            ticketData.setTestFinished(true);
            ticketData.appM_finishTestTicket(getContext());
            //открываем экран завершающий тест
            openEndTestMenu();

            // Rebinds the question pages after the test is marked finished.
            pagesQuestionsView.forceNotifyData();

            infoPanelView.finishTest();
        }
    }


    //_____разворот страниц

    private void createPagesVC() {
        int question_select = ticketData.getQuestionSelect();
        pagesQuestionsView.setPage(question_select, false);
    }


    public void pressReply(int reply) {
        //нельзя ответить, если открыто меню
        if (timerPressAnswer != null || timerEndTest != null)
            return;
        if (getActivity() == null)
            return;


        if (timerPressAnswer == null) {
            // Blocks answers for 500 ms. The task nulls the field first so pressReply accepts
            // answers again.
            timerPressAnswer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Ends this timer's thread once the lock is cleared.
                    Timer timer = timerPressAnswer;
                    timerPressAnswer = null;
                    if (timer != null) timer.cancel();
                }
            };
            timerPressAnswer.schedule(timerTask, 500);
        }


        //меняем в данных
        boolean correct = ticketData.changeDataReply(reply);
        //меняем в списке вопросов ответ
        toolBarController.updateNumbersReply(ticketData.getNumbersList());
        //ошибка - добавляем экстравопросы
        if (!correct && ticketData.getExam()) {
            // Only a wrong exam answer adds extra questions. A numbered ticket just records the
            // answer.
            addExtraQuestions();
        }
        //находим пустые страницы
        int pageEmpty = ticketData.getPageEmpty();

        // A result of 0 from getPageEmpty means no question is left, so the test is finished and
        // saved here, before any menu appears.
        if (pageEmpty == 0) {
            //заканчиваем тест
            ticketData.setTestFinished(true);
            ticketData.appM_finishTestTicket(getContext());
            infoPanelView.finishTest();
        }
        //создаем анимацию
        if (AppM.shared().getHintAfterReply(getContext())) {
            //вместе с анимацией появляется кнопка "перейти к следующему вопросу"
            if (pageEmpty == 0) {
                //заканчиваем тест
                testFinishedNeedShowEndTestMenu = true;

                // With the hint after reply on, the finish stays deferred: the flag makes the next
                // page move, swipe or back open the end menu instead. post applies the visibility
                // change through the view's queue.
                float_button_finish.post(() -> float_button_finish.setVisibility(View.VISIBLE));
            } else {
                //переходим к следующему вопросу
                float_button_next.post(() -> float_button_next.setVisibility(View.VISIBLE));
            }
        } else {
            //переходим к пустому вопросу
            if (pageEmpty == 0) {
                //заканчиваем тест
                infoPanelView.post(() -> {
                    // The timer is created inside post, on the UI thread. The end menu opens 500
                    // ms later, and pressReply and pressBack ignore input until then.
                    timerEndTest = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            //открываем экран завершающий тест
                            requireActivity().runOnUiThread(() -> openEndTestMenu());
                        }
                    };
                    timerEndTest.schedule(timerTask, 500);
                });
            } else {
                //переходим к следующему вопросу
                infoPanelView.post(() -> {
                    // Moves to the first empty page after 300 ms. A swipe, a number tap or back
                    // cancels it through cancelTimerNextPage.
                    timerNextPage = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            requireActivity().runOnUiThread(() -> moveToPageNumber(pageEmpty));
                        }
                    };
                    timerNextPage.schedule(timerTask, 300);
                });
            }
        }
    }

    private void cancelTimerNextPage() {
        if (timerNextPage != null) {
            timerNextPage.cancel();
            timerNextPage = null;
        }
    }

    private void cancelTimerEndTest() {
        if (timerEndTest != null) {
            timerEndTest.cancel();
            timerEndTest = null;
        }
    }


    /**
     * Only when the ticket reports that extras were added do the toolbar numbers, an info panel
     * entry and the extra pages get updated.
     */
    private void addExtraQuestions() {
        //дополнительные вопросы
        if (ticketData.addExtraQuestions(getContext())) {
            //список вопросов
            toolBarController.updateNumbersList(ticketData.getNumbersList());
            //добавить страницу информации - количества дополнительных вопросов
            infoPanelView.addExtraQuestions(5, 5);
            //добавить несколько страниц вопросов
            pagesQuestionsView.addExtraQuestions();
        }
    }

    //________взаимодействие с листаниями вопросов

    //переход на страницу по номеру
    void moveToPageNumber(int position) {
        // Drops a pending automatic move so it can't override this explicit jump.
        cancelTimerNextPage();

        // After a hinted final answer, the jump is replaced by the end menu.
        if (testFinishedNeedShowEndTestMenu) {
            testFinishedNeedShowEndTestMenu = false;
            openEndTestMenu();
            return;
        }
        int question_select = ticketData.getQuestionSelect();


        boolean animate_scroll = false;

        // Only pages within one of the current one animate. From page 4, a jump to 3, 4 or 5
        // scrolls smoothly, while a jump to 9 snaps.
        if (position <= question_select + 1 && position >= question_select - 1) {
            //анимация только для соседних страниц
            animate_scroll = true;
        }

        //перемещем
        ticketData.setQuestionSelect(position);
        toolBarController.updateNumbersSelect(position, true);
        pagesQuestionsView.setPage(position, animate_scroll);

        float_button_next.setVisibility(View.GONE);

        // Counted so that repeated moves trigger the activity check.
        countMovePages();
    }

    public void startSwipePage() {
        cancelTimerNextPage();
    }

    //свайп зафиксировался на новой странице (изменен индекс страницы)
    public void swipePage(int position) {
        // Unlike moveToPageNumber, a swipe still records the new page after opening a deferred end
        // menu, and the toolbar doesn't center because the user moved the pager.
        cancelTimerNextPage();

        if (testFinishedNeedShowEndTestMenu) {
            testFinishedNeedShowEndTestMenu = false;
            openEndTestMenu();
        }
        toolBarController.updateNumbersSelect(position, false);
        ticketData.setQuestionSelect(position);

        float_button_next.setVisibility(View.GONE);

        countMovePages();
    }

    /**
     * Cancels any pending move and opens a deferred end menu without changing the page.
     */
    public void swipeOverPage() {
        cancelTimerNextPage();

        if (testFinishedNeedShowEndTestMenu) {
            testFinishedNeedShowEndTestMenu = false;
            openEndTestMenu();
        }
    }


    private int counterMovePages = 0;

    /**
     * The counter lives as long as the fragment. The first move does nothing extra, and from the
     * second move on each move calls the activity's CheckAction.
     */
    private void countMovePages() {
        counterMovePages++;
        if (counterMovePages > 1) {
            if (getActivity() != null)
                ((AppActivity) getActivity()).CheckAction();
        }
    }


    //кнопка следующий вопрос

    void pressFloatButtonNext() {
        float_button_next.setVisibility(View.GONE);
        // A positive result is an unanswered page to go to. Otherwise the test counts as done and
        // the end menu opens.
        int page_empty = ticketData.getPageEmpty();

        if (page_empty > 0) {
            moveToPageNumber(page_empty);
            return;
        }

        pressFloatButtonFinish();
    }

    void pressFloatButtonFinish() {
        float_button_finish.setVisibility(View.GONE);
        testFinishedNeedShowEndTestMenu = false;
        openEndTestMenu();
    }

    /**
     * Called by the toolbar pause button and by the activity's back press through
     * listenerPressBack. It is ignored while the end menu is pending. An unfinished test opens the
     * pause dialog; a finished one saves the ticket, unhooks the listeners and lets the activity
     * go back.
     */
    void pressBack() {
        if (timerEndTest != null)
            return;

        cancelTimerNextPage();


        if (testFinishedNeedShowEndTestMenu) {
            testFinishedNeedShowEndTestMenu = false;
            openEndTestMenu();
            return;
        }

        if (!ticketData.getTestFinished()) {
            //открываем паузу
            openPauseMenu();
        } else {
            //закрываем тикет
            ticketData.appM_setContinueTicket(getContext());
            AfterDestroy();
            if (getActivity() != null)
                ((MainActivity) getActivity()).pressBack();
        }
    }

    /**
     * Registered with the activity in onCreateView so that back presses reach pressBack.
     */
    final TestFrPressBackListener listenerPressBack = this::pressBack;


    private void openPauseMenu() {
        // Set first so the countdown stops ticking. continueButton clears it, and exitButton
        // leaves it set as the fragment closes.
        pauseMode = true;

        if (getActivity() != null)
            ((MainActivity) getActivity()).CloseZoomImage();

        //экран паузы
        if (ticketData == null)
            return;

        int ticket = ticketData.getTicket();


        PauseDialog.PauseDialogListener listener = new PauseDialog.PauseDialogListener() {
            @Override
            public void continueButton() {
                pauseMode = false;
            }

            @Override
            public void exitButton() {
                AfterDestroy();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).pressBack();
            }

            @Override
            public void close() {
            }
        };

        if (getActivity() != null)
            ((MainActivity) getActivity()).createPauseDialog(ticket, listener);
    }

    /**
     * Cancels the end-menu timer, which makes timerEndTest null again, and hides both floating
     * buttons. Good answers are the total questions minus the errors: 20 questions with 2 errors
     * gives 18. The toolbar's pause button then becomes back.
     */
    private void openEndTestMenu() {
        cancelTimerEndTest();


        float_button_finish.setVisibility(View.GONE);
        float_button_next.setVisibility(View.GONE);

        if (getActivity() != null)
            ((MainActivity) getActivity()).CloseZoomImage();

        //экран завершения тестирования

        int ticket = ticketData.getTicket();
        int countErrors = ticketData.getCountErrorsEndTest();
        int countGood = ticketData.getCountQuestions() - countErrors;

        EndTestDialog.EndTestDialogListener listener = new EndTestDialog.EndTestDialogListener() {
            @Override
            public void exitButton() {
                AfterDestroy();
                if (getActivity() != null)
                    ((MainActivity) getActivity()).pressBack();
            }

            @Override
            public void close() {
            }
        };

        if (getActivity() != null)
            ((MainActivity) getActivity()).createEndTestDialog(ticket, countErrors, countGood, listener);

        toolBarController.showButtonBack();
    }


    //_____завершение
    @Override
    public void onResume() {
        super.onResume();
        startTimerUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() != null)
            ((MainActivity) getActivity()).CloseZoomImage();


        // No ticks run while the fragment is hidden. onResume restarts the timer.
        stopTimerUpdate();

        //сохраняем билет
        if (ticketData != null && getActivity() != null && getContext() != null
                && !requireActivity().isFinishing()) {
            // Saved unless the activity is finishing. An unfinished, unpaused and valid test then
            // opens the pause dialog, so the user returns to it.
            ticketData.appM_setContinueTicket(getContext());

            if (!ticketData.getTestFinished() && !pauseMode && ticketData.checkTicketData()) {
                //открываем паузу
                openPauseMenu();
            }
        }
    }

    /**
     * Detaches the back, toolbar and ads listeners so the activity and toolbar no longer call into
     * this fragment. Every exit path calls it before asking the activity to go back.
     */
    private void AfterDestroy() {

        if (getActivity() != null)
            ((MainActivity) getActivity()).setTestFrPressBackListener(null);

        if (toolBarController != null)
            toolBarController.setToolBar_TestFrListener(null);

        //реклама
        if (getActivity() != null)
            ((MainActivity) getActivity()).removeCompleteRemoveAdsChangeViewsListener(removeAdsChangeListener);
    }

    //_____listener

    //событие удаления рекламы из приложения
    private void onRemoveAd() {
        // After ads are removed, the question pages are rebound.
        if (pagesQuestionsView != null)
            pagesQuestionsView.forceNotifyData();
    }
}
