/*
 * Callback interface with one method that takes a LinkBlock, so a lambda can implement it.
 */
package app.enumswitch;

import nl.fentetia.app.model.gson.startup.LinkBlock;

public interface StartupCallback{
    void onStartupReceived(LinkBlock linkBlock);
}
