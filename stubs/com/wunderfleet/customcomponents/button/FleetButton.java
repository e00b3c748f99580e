// Stand-in for the maker's button, which is not to be fetched: a plain button.
package com.wunderfleet.customcomponents.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FleetButton extends Button {
    public FleetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
