/*
 * Part of the host, not of the app: Robolectric's ActivityManager shadow lists no running task, where
 * Android always lists the caller's own. This shadow, named in robolectric.properties, adds it when
 * none is set: the app's task, its top activity the one in front (resumed, else paused, else stopped).
 */
package start;

import android.app.Activity;
import android.app.ActivityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Implements(ActivityManager.class)
public class AndroidTasks extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        List<ActivityManager.RunningTaskInfo> tasks = super.getRunningTasks(maxNum);
        if (!tasks.isEmpty() || maxNum < 1) {
            return tasks;
        }
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            Collection<Activity> activities = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage);
            if (!activities.isEmpty()) {
                ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
                own.topActivity = activities.iterator().next().getComponentName();
                tasks = new ArrayList<>(tasks);
                tasks.add(own);
                break;
            }
        }
        return tasks;
    }
}
