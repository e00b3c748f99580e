/*
 * Wraps AlertDialog.Builder so that the primary action becomes the positive button and the
 * secondary action the negative one, each handing the dialog to its Action. create() returns the
 * dialog without showing it, so callers must call show themselves.
 */
package app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A prompt with a title, a text and up to two actions.
 */
public class InfoPrompt {
    public interface Action {
        void onAction(Dialog dialog);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity, int titleRes, int infoRes) {
            builder = new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(infoRes);
        }

        public Builder setPrimaryAction(int textRes, Action action) {
            // Casts the listener's DialogInterface to Dialog, which holds for the AlertDialog
            // built here. The platform dismisses the dialog after a button click, so an Action
            // needs no dismiss of its own.
            builder.setPositiveButton(textRes, (dialog, which) -> action.onAction((Dialog) dialog));
            return this;
        }

        public Builder setSecondaryAction(int textRes, Action action) {
            builder.setNegativeButton(textRes, (dialog, which) -> action.onAction((Dialog) dialog));
            return this;
        }

        public Builder setOnDismiss(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
