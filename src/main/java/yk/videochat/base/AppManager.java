/*
 * Holds one cached thread pool that the whole app shares for background tasks.
 */
package yk.videochat.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * App-wide background work.
 */
public class AppManager {
    public static final Executor MAIN_EXECUTOR = Executors.newCachedThreadPool();
}
