/*
 * Hosts one fragment container and a shared toolbar, swapping screens through setFragment, which
 * replaces the container and pushes each screen onto the back stack, while setToolFragment sets
 * which toolbar views show for each screen. Back presses from the key and from the toolbar button
 * both go through pressBack, which closes the zoom overlay first, then defers to a registered test
 * listener, and only then pops the stack. The remove-ads, pause and end-test dialog fields each
 * hold at most one open dialog; each dialog's close callback clears its field, and onDestroy
 * dismisses any still open.
 */
package com.evnotor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.AppActivity;
import com.evnotor.fragments.FavoritesFr;
import com.evnotor.fragments.QuestionSearchResultFr;
import com.evnotor.fragments.SettingsFr;
import com.evnotor.list.ListFr;
import com.evnotor.menu.MenuFr;
import com.evnotor.test.EndTestDialog;
import com.evnotor.test.NumbersView;
import com.evnotor.test.PauseDialog;
import com.evnotor.test.TestFr;
import com.evnotor.test.TestToolBarController;
import com.evnotor.zoom.ZoomImageView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppActivity {
	/**
	 * Gates setFragment: onStart sets it true and onDestroy sets it false, so no transaction
	 * starts while the activity is being torn down.
	 */
	private boolean enableTransactionFragments = true;

	private ImageView toolBack, toolPause, toolSettings, toolDelAds;
	private TextView toolTitle, toolTimer;
	private NumbersView toolTestNumbers;
	private SearchView toolSearch;
	private TestToolBarController testToolBarController;

	/**
	 * Non-null only while a delayed remove-ads dialog is pending; ShowWindowInApp uses this to
	 * ignore repeated delayed requests.
	 */
	private Timer timerAfterAdDialog = null;
	private RemoveAdsDialog removeAdsDialog = null;
	private PauseDialog pauseDialog = null;
	private EndTestDialog endTestDialog = null;
	/**
	 * Overlay added by OpenZoomImage; while it is non-null, pressBack closes it before doing
	 * anything else.
	 */
	private ZoomImageView zoomImageView = null;

	/**
	 * When non-null, a test fragment takes over every back press and the back stack is left alone.
	 */
	private TestFr.TestFrPressBackListener testFrPressBackListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Keeps the remove-ads button in step with later ad-state changes.
		addCompleteRemoveAdsChangeViewsListener(this::showToolDelAd);
		// initToolBar must run before showToolDelAd, because it assigns toolDelAds, which
		// showToolDelAd checks for null.
		initToolBar();
		showToolDelAd();
	}

	@Override
	public void onStart() {
		super.onStart();
		enableTransactionFragments = true;

		// Only an empty back stack gets the menu, so a restart keeps the current screen; the menu
		// becomes the first stack entry.
		if(getSupportFragmentManager().getBackStackEntryCount() == 0){
			setFragment(TypeFr.menu, 0, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		if(timerAfterAdDialog != null){
			timerAfterAdDialog.cancel();
			timerAfterAdDialog = null;
		}
	}

	@Override
	public void onDestroy(){
		if(removeAdsDialog != null) removeAdsDialog.dismiss();
		if(pauseDialog != null) pauseDialog.dismiss();
		if(endTestDialog != null) endTestDialog.dismiss();

		enableTransactionFragments = false;
		removeCompleteRemoveAdsChangeViewsListener(this::showToolDelAd);
		super.onDestroy();
	}

	//region set TYPE FRAGMENT
	public enum TypeFr { menu, question_search_result, favorites, list, test, settings }

	/**
	 * arg1 is the ticket for test and the first argument for question_search_result; arg2 is read
	 * only by question_search_result, and the other types ignore both.
	 */
	public void setFragment(TypeFr fr, int arg1, int arg2){
		if(enableTransactionFragments && !isFinishing()) {
			FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
			Fragment fragment = null;

			if (fr == TypeFr.menu) fragment = MenuFr.newInstance();
			if (fr == TypeFr.list) fragment = ListFr.newInstance();
			if (fr == TypeFr.favorites) fragment = FavoritesFr.newInstance();
			if (fr == TypeFr.test) fragment = TestFr.newInstance(arg1);
			if (fr == TypeFr.settings) fragment = SettingsFr.newInstance();
			if(fr == TypeFr.question_search_result) fragment = QuestionSearchResultFr.newInstance(arg1, arg2);

			// Slide animations apply only when a screen is already stacked, so the first screen
			// appears without sliding in.
			if(getSupportFragmentManager().getBackStackEntryCount() > 0)
				fTrans.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
						R.anim.enter_from_left, R.anim.exit_to_right);

			if (fragment != null){
				fTrans.replace(R.id.frLayout, fragment);
				fTrans.addToBackStack(null);
				// Allowing state loss lets the change go through after state is saved, at the cost
				// that this change may not be restored.
				fTrans.commitAllowingStateLoss();
			}
		}
	}
	//endregion

	//region backward navigation
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed to pressBack, the same path as the toolbar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void pressBack() {
		if (zoomImageView != null) {
			CloseZoomImage();
			return;
		}

		if(testFrPressBackListener != null){
			testFrPressBackListener.pressBackButton();
			return;
		}

		if(!isFinishing()) {
			// With more than one entry the top screen is popped; with only one entry (e.g. the
			// menu alone) the container is never emptied, and the task goes to the background
			// instead.
			if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
				getSupportFragmentManager().popBackStack();
				ShowAction();
			} else moveTaskToBack(true);
		}
	}

	public void setTestFrPressBackListener(TestFr.TestFrPressBackListener listener){
		this.testFrPressBackListener = listener;
	}
	//endregion

	//region tool
	private void initToolBar(){
		Toolbar toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		toolBack = toolbar.findViewById(R.id.tool_back);
		toolPause = toolbar.findViewById(R.id.tool_pause);
		toolSettings = toolbar.findViewById(R.id.tool_settings);
		toolDelAds = toolbar.findViewById(R.id.tool_del_ads);
		toolTitle = toolbar.findViewById(R.id.tool_title);
		toolTimer = toolbar.findViewById(R.id.tool_timer);
		toolTestNumbers = toolbar.findViewById(R.id.tool_test_numbers);
		toolSearch = toolbar.findViewById(R.id.tool_search);

		toolBack.setOnClickListener(v -> pressBack());

		toolSettings.setOnClickListener(v -> setFragment(TypeFr.settings, 0, 0));

		toolDelAds.setOnClickListener(v -> ShowWindowInApp(false));

		testToolBarController = new TestToolBarController();
		// Hands the ads manager and the toolbar views used during a test to the controller, which
		// callers reach through getTestToolBarController.
		testToolBarController.setElements(getAdsM(), toolTimer, toolTestNumbers, toolDelAds, toolPause, toolBack);
	}

	private void showToolDelAd(){
		if(toolDelAds != null) {
			if (getAdsM().getEnableAD()) toolDelAds.setVisibility(View.VISIBLE);
			else toolDelAds.setVisibility(View.GONE);
		}
	}

	public void setToolFragment(TypeFr fr, String name){
		// Every toolbar view is hidden first, then each screen type re-shows its own set; test
		// shows only the numbers, and settings never shows the remove-ads button.
		toolDelAds.setVisibility(View.GONE);
		toolBack.setVisibility(View.GONE);
		toolPause.setVisibility(View.GONE);
		toolSettings.setVisibility(View.GONE);
		toolTitle.setVisibility(View.GONE);
		toolTimer.setVisibility(View.GONE);
		toolTestNumbers.setVisibility(View.GONE);
		toolSearch.setVisibility(View.GONE);

		if(fr == TypeFr.menu) {
			toolSettings.setVisibility(View.VISIBLE);
			toolSearch.setVisibility(View.VISIBLE);
			showToolDelAd();
		}

		if(fr == TypeFr.list){
			toolSettings.setVisibility(View.VISIBLE);
			toolBack.setVisibility(View.VISIBLE);
			toolTitle.setVisibility(View.VISIBLE);
			toolTitle.setText(getResources().getString(R.string.titleListActivity));
			showToolDelAd();
		}

		if(fr == TypeFr.favorites){
			toolSettings.setVisibility(View.VISIBLE);
			toolBack.setVisibility(View.VISIBLE);
			toolTitle.setVisibility(View.VISIBLE);
			toolTitle.setText(getResources().getString(R.string.titleFavoritesActivity));
			showToolDelAd();
		}

		if(fr == TypeFr.settings){
			toolBack.setVisibility(View.VISIBLE);
			toolTitle.setVisibility(View.VISIBLE);
			toolTitle.setText(getResources().getString(R.string.titleSettingsActivity));
		}

		if(fr == TypeFr.test) toolTestNumbers.setVisibility(View.VISIBLE);

		if(fr == TypeFr.question_search_result){
			toolSettings.setVisibility(View.VISIBLE);
			toolBack.setVisibility(View.VISIBLE);
			toolTitle.setVisibility(View.VISIBLE);
			toolTitle.setText(name);
			showToolDelAd();
		}
	}

	public TestToolBarController getTestToolBarController(){
		return testToolBarController;
	}
	//endregion

	public void OpenZoomImage(String src){
		// Only one zoom overlay exists at a time; a previous one is removed before the new one is
		// added.
		if(zoomImageView != null) CloseZoomImage();

		zoomImageView = (ZoomImageView)View.inflate(getApplicationContext(), R.layout.zoom_image_view, null);
		// The overlay gets CloseZoomImage as its close action, so closing from inside the view
		// also clears the field.
		zoomImageView.setImage(src, this::CloseZoomImage);

		ConstraintLayout parent = findViewById(R.id.zoom_view_parent);
		parent.addView(zoomImageView);
		Constraints.LayoutParams params = new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT, Constraints.LayoutParams.MATCH_PARENT);
		zoomImageView.setLayoutParams(params);
	}

	public void CloseZoomImage(){
		if(zoomImageView != null){
			ConstraintLayout parent = findViewById(R.id.zoom_view_parent);
			parent.removeView(zoomImageView);
			zoomImageView = null;
		}
	}

	public SearchView GetToolSearchView(){return toolSearch;}

	//touch event
	private int touchBeganX, touchBeganY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Remembers where the gesture began, for the distance check on later moves.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchBeganX = x;
				touchBeganY = y;
				break;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// small moves within 30 px keep the search focus
				if(touchBeganX + 30 >= x && touchBeganX - 30 <= x &&
				   touchBeganY + 30 >= y && touchBeganY - 30 <= y)
				   break;

				// Example: a down at (100,100) then a move to (131,100) is 31 px away, so the
				// search view loses focus; a move to (130,130) keeps it.
				if(toolSearch != null && toolSearch.hasFocus()) toolSearch.clearFocus();
				break;
		}

		// Any exception from dispatching is printed, and the event is reported as not handled
		// instead of crashing.
		try{ return super.dispatchTouchEvent(event); }
		catch (Exception e){ e.printStackTrace(); return false; }
	}

	//region timer
	@Override
	public void ShowWindowInApp(boolean after){
		// With true the dialog waits 1000 ms, and calls made while a timer is pending are ignored.
		// onPause cancels the pending timer.
		if(after){
			if(timerAfterAdDialog == null) {
				timerAfterAdDialog = new Timer();
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						// TimerTask runs on the Timer's background thread, so the dialog is
						// created on the UI thread.
						runOnUiThread(() -> createRemoveAdsDialog());
						// Ends this timer's thread; onPause may have ended it already.
						Timer timer = timerAfterAdDialog;
						timerAfterAdDialog = null;
						if(timer != null) timer.cancel();
					}
				};
				timerAfterAdDialog.schedule(timerTask, 1000);
			}
		}
		else createRemoveAdsDialog();
	}

	private void createRemoveAdsDialog(){
		// Only one remove-ads dialog at a time; the close callback clears the field so a later
		// call can show a new one.
		if(!isFinishing() && removeAdsDialog == null) {
			RemoveAdsDialog.RemoveAdsDialogListener listener = new RemoveAdsDialog.RemoveAdsDialogListener() {
				@Override
				public void buy() {
					BuyInAppRemoveAD();
				}

				@Override
				public void close() {
					removeAdsDialog = null;
				}
			};
			// The dialog gets the current remove-ads price, and its buy action starts the in-app
			// purchase.
			removeAdsDialog = new RemoveAdsDialog(MainActivity.this, getPriceRemoveAds(), listener);
			removeAdsDialog.show();
		}
	}
	//endregion

	public void createPauseDialog(int ticketNum, PauseDialog.PauseDialogListener listener) {
		// While a pause dialog is open, further requests are ignored along with their ticket and
		// listener.
		if(!isFinishing() && pauseDialog == null){
			PauseDialog.PauseDialogListener pauseListener = new PauseDialog.PauseDialogListener() {
				@Override
				public void continueButton() {
					// The caller's listener receives continue and exit, but close is handled here
					// only, to free the field for the next pause dialog.
					if(listener != null) listener.continueButton();
				}

				@Override
				public void exitButton() {
					if(listener != null) listener.exitButton();
				}

				@Override
				public void close() {
					pauseDialog = null;
				}
			};
			// Only the first request's ticket number is shown, since later requests made while
			// this dialog is open are dropped.
			pauseDialog = new PauseDialog(this, ticketNum, pauseListener);
			pauseDialog.show();
		}
	}

	public void createEndTestDialog(int ticketNum, int countErrors, int countTrue, EndTestDialog.EndTestDialogListener listener){
		// As with the pause dialog, a second request while one is open is ignored with its counts
		// and listener.
		if(!isFinishing() && endTestDialog == null){
			EndTestDialog.EndTestDialogListener d_listener = new EndTestDialog.EndTestDialogListener() {
				@Override
				public void exitButton() {
					if(listener != null) listener.exitButton();
				}

				@Override
				public void close() {
					// Unlike the pause dialog, close is forwarded to the caller before the field
					// is cleared.
					if(listener != null) listener.close();
					endTestDialog = null;
				}
			};
			endTestDialog = new EndTestDialog(this, ticketNum, countErrors, countTrue, d_listener);
			endTestDialog.show();
		}
	}
}
