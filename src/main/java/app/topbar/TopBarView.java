/*
 * A horizontal bar built in code: two buttons around a logo that takes the remaining width. Both
 * buttons carry the same back text and post EventNavigateBack, which MainActivity turns into its
 * back handling; ButtonType only toggles their visibility. MainActivity stores the inflated bar in
 * TopbarAccessor, and panels restyle it from their onCreate through getPanelTopbar.
 */
package app.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.MainActivity;
import app.R;

/**
 * The bar above the panels: a button on each side and the logo between them. BACK goes one step
 * back.
 */
public class TopBarView extends LinearLayout {
    public enum BarStyle {
        PRIMARY, SECONDARY
    }

    public enum ButtonType {
        NONE, BACK
    }

    private final Button buttonLeft;
    private final TextView logo;
    private final Button buttonRight;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of addView fixes the layout: left button at child 0, then the logo, then the
        // right button.
        buttonLeft = addButton();
        logo = new TextView(context);
        logo.setText(R.string.app_name);
        logo.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the logo all the space left after both buttons, keeping it
        // between them.
        addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttonRight = addButton();
        // Starts PRIMARY: a primary background with white logo text, until a panel restyles the
        // bar.
        setBarStyle(BarStyle.PRIMARY);
    }

    private Button addButton() {
        Button button = new Button(getContext());
        button.setText(R.string.top_bar_back);
        // INVISIBLE rather than GONE, so a hidden button still takes its width and the logo stays
        // put whichever buttons show.
        button.setVisibility(INVISIBLE);
        // Both sides share this listener: a click posts one back step through the bus, and
        // MainActivity handles it like the back key.
        button.setOnClickListener(view -> new MainActivity.EventNavigateBack().post());
        addView(button);
        return button;
    }

    public void setBarStyle(BarStyle barStyle) {
        boolean primary = barStyle == BarStyle.PRIMARY;
        setBackgroundColor(getContext().getColor(primary ? R.color.primary : R.color.secondary));
        logo.setTextColor(primary ? Color.WHITE : getContext().getColor(R.color.on_secondary));
    }

    public void setButtonLeft(ButtonType buttonType) {
        // Any type other than BACK, such as NONE, hides the button.
        buttonLeft.setVisibility(buttonType == ButtonType.BACK ? VISIBLE : INVISIBLE);
    }

    public void setButtonRight(ButtonType buttonType) {
        buttonRight.setVisibility(buttonType == ButtonType.BACK ? VISIBLE : INVISIBLE);
    }

    public void setLogoEnabled(boolean enabled) {
        logo.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    /**
     * The bar of a panel that only goes back: SECONDARY, BACK on the left, the logo.
     */
    public void showBackBar() {
        setBarStyle(BarStyle.SECONDARY);
        setButtonLeft(ButtonType.BACK);
        setButtonRight(ButtonType.NONE);
        setLogoEnabled(true);
    }

    /**
     * Hands the activity's top bar to the panels.
     */
    public static class TopbarAccessor {
        /**
         * Null until MainActivity.onCreate stores the bar; a panel reading it earlier gets null.
         */
        private TopBarView topBar;

        public TopBarView getTopBar() {
            return topBar;
        }

        public void setTopBar(TopBarView topBar) {
            this.topBar = topBar;
        }
    }
}
