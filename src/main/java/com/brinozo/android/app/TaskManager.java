package com.brinozo.android.app;

/**
 * The application's task registry; AppContext holds the one instance.
 */
public class TaskManager {
}
