/*
 * Finds the launcher activity through the package manager rather than naming it, then creates it
 * through the full Robolectric life cycle. It draws the window into a bitmap and saves it as a
 * PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.norvefen.bit.auto.call.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import phone.ContactsProvider;

/**
 * The start, not part of the test run: does the host's part under Robolectric. It registers the
 * contacts stand-in as the phone's provider, starts the app from its launcher intent and writes
 * a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Registered before the activity starts, so queries on the contacts authority reach
        // ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // Read from the manifest's launcher entry, so the picture shows what a tap on the app icon
        // opens.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if the width or height is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless and ignores the quality value. The path is relative to the working
            // directory, and the target folder must exist or FileOutputStream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
