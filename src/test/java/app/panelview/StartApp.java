package app.panelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Robolectric is the app's host here. Starts the app as its launcher
 * does and prints the panel on top and the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Screens.start();
        PanelController panel = Screens.topPanel(activity);
        System.out.println("Panel on top: " + (panel == null ? "none" : panel.getClass().getSimpleName()));
        printTexts(activity.findViewById(android.R.id.content));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
