package com.torlemex.utils;

import com.squareup.picasso.PicassoProvider;
import com.torlemex.stub.StubServer;

import org.robolectric.Robolectric;

/**
 * Robolectric uses this in place of App in tests and in the start command. It does the host's part that
 * Robolectric leaves out: the stub server is up before App reads Class_Global's settings, and the
 * manifest's content provider (Picasso's, which gives Picasso its context) is started before
 * Application.onCreate, as Android does.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        StubServer.ensureStarted();
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
