/*
 * Styles a button from a DisplayMode by building a new GradientDrawable with a 4-pixel stroke in
 * the primary colour. SECONDARY fills it with that colour and uses white text. SECONDARY_HOLLOW
 * leaves the fill transparent and colours the text primary.
 */
package app.panelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.R;

/**
 * A panel's action button: filled (SECONDARY) or outlined (SECONDARY_HOLLOW).
 */
public class PanelWidgetButton extends Button {
    public enum DisplayMode {
        SECONDARY, SECONDARY_HOLLOW
    }

    public PanelWidgetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        boolean filled = displayMode == DisplayMode.SECONDARY;
        int color = getContext().getColor(R.color.primary);
        // Builds a fresh drawable on each call, so changing modes never reuses the previous
        // background.
        GradientDrawable background = new GradientDrawable();
        background.setStroke(4, color);
        background.setColor(filled ? color : Color.TRANSPARENT);
        setBackground(background);
        setTextColor(filled ? Color.WHITE : color);
    }
}
