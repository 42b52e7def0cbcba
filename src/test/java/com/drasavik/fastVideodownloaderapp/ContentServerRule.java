package com.drasavik.fastVideodownloaderapp;

import org.junit.rules.ExternalResource;

import java.io.File;

import server.ContentServer;

/** Runs the content server of stubs/server for a test class, with the app pointed at it through app.server.host. */
public class ContentServerRule extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() throws Throwable {
        // Set before the server starts, so the app already sees the host when the first activity
        // of the class starts.
        System.setProperty("app.server.host", "127.0.0.1");
        server = new ContentServer(new File("stubs/server/data"));
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so that later test classes without the rule do not point at a stopped server.
        System.clearProperty("app.server.host");
    }
}
