/*
 * Finds the launcher activity of the app's own package and launches it with the size code from the
 * size system property, which defaults to 0. It lets the main looper run for five simulated
 * seconds and then prints the content's view tree. Because ShadowLog.stream is standard output,
 * each log line prints as it is written, so the ad events appear before the screen dump.
 */
package com.weltelin.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command's host part, not a test (the plain test run skips it by its name): launches
 * the app's launcher activity under Robolectric with the size code in -Dsize, prints the app's log,
 * runs the main looper until the ad has arrived and its animation ended, and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobStart
{
    @Test
    public void start() throws Exception
    {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Needs the manifest to declare a launcher activity; without one, resolveActivity gives
        // null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                .putExtra(AdmobActivity.EXTRA_ADV_SIZE, Integer.getInteger("size", 0));
        // The class is loaded by the name the manifest gives, so whichever activity is the
        // launcher starts, not AdmobActivity by reference.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent)
    {
        // Any visibility other than VISIBLE or GONE is printed as invisible.
        String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        // Each line looks like "  AdView visible 480x75 at 0,725": the class, its visibility, its
        // size in px and its offset within the parent.
        System.out.println(indent + view.getClass().getSimpleName() + " " + visibility + " " + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                // Depth first, with each level indented two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
