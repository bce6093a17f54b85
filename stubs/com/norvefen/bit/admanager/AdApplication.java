package com.norvefen.bit.admanager;

import android.app.Application;

/**
 * Stand-in for the maker's ad library: the app's Application, handing out one Admanager.
 */
public class AdApplication extends Application {
    private final Admanager admanager = new Admanager();

    public Admanager getAdmanager() {
        return admanager;
    }
}
