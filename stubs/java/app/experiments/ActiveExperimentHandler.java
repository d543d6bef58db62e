// Stand-in for Firebase In-App Messaging's A/B Testing hook (not served here): the controller its
// campaigns' experiments are set on.
package app.experiments;

import app.abt.AbtController;

public final class ActiveExperimentHandler {
    public final AbtController controller;

    public ActiveExperimentHandler(AbtController controller) {
        this.controller = controller;
    }
}
