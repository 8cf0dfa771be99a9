/*
 * Hosts a single banner view supplied from outside. The view starts hidden, and initialize hands
 * it to AdsControl. SetContent swaps the one child, and SetHeight decides visibility and height.
 * RemoveBanner clears the child and hides the view again.
 */
package abcr.ads.view;

import abcr.ads.AdsControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.adscontrol.R;

public class BannerView extends ConstraintLayout {

    private View current_content = null;

    public BannerView(@NonNull Context context) {
        super(context);
        init();
        setVisibility(GONE);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        setVisibility(GONE);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setVisibility(GONE);
    }

    private void init() {

    }

    public void initialize(AdsControl adsControl) {
        adsControl.setBanner(this);
    }

    public void SetContent(View view) {
        // The previous child is detached from whatever parent holds it, so a view passed in again
        // can be re-added without addView throwing because it already has a parent.
        if (current_content != null && current_content.getParent() != null) {
            ((ViewGroup) current_content.getParent()).removeView(current_content);
            current_content = null;
        }
        if (view == null) return;

        current_content = view;
        // Full width and wrapped height, constrained to all four sides of this view, so a shorter
        // banner is centred vertically.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.topToTop = getId();
        param.bottomToBottom = getId();
        param.leftToLeft = getId();
        param.rightToRight = getId();
        param.topMargin = 0;
        param.bottomMargin = 0;
        param.leftMargin = 0;
        param.rightMargin = 0;
        addView(current_content, param);

    }

    public void RemoveBanner() {
        SetContent(null);
        setVisibility(View.GONE);
    }

    /**
     * A negative value hides the view and 0 wraps to the child's height. A positive value is
     * multiplied by the pixel size of R.dimen.size1dp, e.g. 50 at 3 px per unit gives 150 px.
     */
    public void SetHeight(int height_dp) {
        if (height_dp >= 0) {
            setVisibility(View.VISIBLE);
            // The cast requires this view to sit inside a ConstraintLayout parent that has already
            // assigned it layout params.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.getLayoutParams();
            if (height_dp == 0) {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = getResources().getDimensionPixelSize(R.dimen.size1dp) * height_dp;
            }
            setLayoutParams(params);
        } else setVisibility(View.GONE);
    }
}
