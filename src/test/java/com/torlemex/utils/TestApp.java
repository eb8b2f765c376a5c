package com.torlemex.utils;

import com.torlemex.stub.StubServer;

/** Robolectric uses this in place of App in tests: the stub server is up before App reads Class_Global's settings. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        StubServer.ensureStarted();
        super.onCreate();
    }
}
