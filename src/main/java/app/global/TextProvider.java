/*
 * get wraps a string resource id in a Text. setEmail stores a user's email, and toSpannableString
 * formats the resource with that email as its only format argument.
 */
package app.global;

import android.text.SpannableString;

import app.injection.ApplicationModule;
import app.model.User;

/**
 * Texts of string resources with their places filled in.
 */
public class TextProvider {
    public Text get(int resId) {
        return new Text(resId);
    }

    public static class Text {
        private final int resId;
        private String email;

        private Text(int resId) {
            this.resId = resId;
        }

        public Text setEmail(User user) {
            email = user.getEmail();
            return this;
        }

        public SpannableString toSpannableString() {
            // Resolves the string through the component's context at call time, so the component
            // must be built. If setEmail was never called, the argument is null, and a %s
            // placeholder then prints "null".
            return new SpannableString(ApplicationModule.getComponent().context().getString(resId, email));
        }
    }
}
