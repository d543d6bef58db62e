/*
 * Names two startup steps as enum constants, with ordinals 0 and 1 in declared order.
 */
package app.ui2;

public enum StartupStep
{
    LOAD_STARTUP_DATA,
    FIREBASE_REMOTE_CONFIG
}
