/*
 * Swaps Robolectric's TabHost shadows for empty ones, so LauncherActivity's tabs are real views
 * the tests can read.
 */
package com.norvefen.bit.auto.call.recorder;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default shadow of TabHost keeps the tabs in a list and puts none on the screen.
 * These empty shadows, named in robolectric.properties, let the framework's own TabHost and
 * TabSpec run, as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Has no methods, so every TabSpec call runs the framework's own code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
