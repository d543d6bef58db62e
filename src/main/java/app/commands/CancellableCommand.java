package app.commands;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A command whose queued actions run only while it has not been cancelled.
 */
public final class CancellableCommand {
    public final AtomicBoolean cancelled = new AtomicBoolean();
}
