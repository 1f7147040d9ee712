package com.example.smobufy;

import com.example.host.Host;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the host, as the README's start command does, before JUnit loads any test class. */
public class HostSession implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Host.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
