package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Records the screens of the publish flow in an app-wide list. Only weak references are kept, and
 * screens that have finished or been collected drop out at the next register.
 */
public class ActivityRegistrar {

    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            Activity registered = it.next().get();
            if (registered == null || registered.isFinishing()) {
                it.remove();
            }
        }
        ACTIVITIES.add(new WeakReference<>(activity));
    }
}
