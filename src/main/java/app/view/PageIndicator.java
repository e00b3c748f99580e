/*
 * setCount rebuilds one child view per page and selects page 0. setPosition recolours every dot,
 * giving the matching index the primary colour and selected state and the rest the inactive
 * colour. A position outside 0 to count-1 leaves all dots inactive.
 */
package app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.R;

/**
 * A row of dots, one a page; the dot of the current page is selected and coloured.
 */
public class PageIndicator extends LinearLayout {
    private static final int DOT_SIZE = 16;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(DOT_SIZE, DOT_SIZE);
            // Sizes are pixels: each dot is 16 by 16, with 8 on each side and 16 above and below,
            // so neighbouring dots sit 16 apart.
            params.setMargins(DOT_SIZE / 2, DOT_SIZE, DOT_SIZE / 2, DOT_SIZE);
            addView(new View(getContext()), params);
        }
        // With count 0 there are no children, and setPosition changes nothing.
        setPosition(0);
    }

    public void setPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getContext().getColor(i == position ? R.color.primary : R.color.inactive));
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == position);
        }
    }
}
