/*
 * Holds four collaborators passed in at construction: the event bus, a context, the ApiAdapter and
 * SharedPreferences. They sit in final fields, so they are fixed for the object's life and cannot
 * be swapped afterwards.
 */
package app.global;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiAdapter;

import org.greenrobot.eventbus.EventBus;

public class ReservationDataProvider {
    private final EventBus eventBus;
    private final Context context;
    private final ApiAdapter apiAdapter;
    private final SharedPreferences sharedPreferences;

    public ReservationDataProvider(EventBus eventBus, Context context, ApiAdapter apiAdapter,
                                   SharedPreferences sharedPreferences) {
        this.eventBus = eventBus;
        this.context = context;
        this.apiAdapter = apiAdapter;
        this.sharedPreferences = sharedPreferences;
    }
}
