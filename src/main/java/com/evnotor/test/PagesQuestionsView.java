/*
 * Hosts the question pager and relays its page events to the test fragment, converting between the
 * fragment's 1-based page numbers and the pager's 0-based positions. initObject must run first,
 * because it finds the pager and creates the adapter that setPage, addExtraQuestions and
 * forceNotifyData use. The question count is pushed into the adapter before any page move, so the
 * target position exists.
 */
package com.evnotor.test;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evnotor.R;

public class PagesQuestionsView extends ConstraintLayout {
    
    private TestFr mainFragment = null;
    private ViewPager2 pager;
    private PagesAdapter pagerAdapter;
    
    /**
     * Last scroll state seen. It starts at 0, equal to SCROLL_STATE_IDLE, so the first drag counts
     * as a new swipe.
     */
    private int pageScrollStateChanged = 0; //not drag
    
    public PagesQuestionsView(Context context) {
        super(context);
    }
    
    public PagesQuestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PagesQuestionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void initObject(TestFr object) {
        mainFragment = object;
        
        pager = findViewById(R.id.viewPagerPDD);
        // State saving is off, so the visible page comes from setPage rather than from restored
        // pager state.
        pager.setSaveEnabled(false);
        pager.setOffscreenPageLimit(1);
        
        pagerAdapter = new PagesAdapter();
        pagerAdapter.setMainFragment(mainFragment);
        pager.setAdapter(pagerAdapter);
        //setup pager
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Called on every scroll offset update, so startSwipePage can fire many times during
            // one swipe.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (mainFragment != null) {
                    mainFragment.startSwipePage();
                }
            }
            
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mainFragment != null) {
                    mainFragment.swipePage(position + 1);
                }
            }
            
            // swipeOverPage fires only when a drag starts from rest, once per gesture rather than
            // on every drag update; the stored state makes that comparison possible.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING && pageScrollStateChanged == ViewPager2.SCROLL_STATE_IDLE && mainFragment != null) {
                    mainFragment.swipeOverPage();
                }
                pageScrollStateChanged = state;
            }
        });
    }
    
    public void setPage(int page, boolean smoothScroll) {
        pagerAdapter.setCountQuestions(mainFragment.getTicketData().getCountQuestions());
        //select result page - show animated or not
        if (smoothScroll) {
            // Example: page 1 maps to pager position 0.
            pager.setCurrentItem(page - 1);
        } else {
            pager.setCurrentItem(page - 1, false);
        }
    }
    
    public void addExtraQuestions() {
        pagerAdapter.setCountQuestions(mainFragment.getTicketData().getCountQuestions());
    }
    
    public void forceNotifyData() {
        pagerAdapter.notifyDataSetChanged();
    }
    
}
