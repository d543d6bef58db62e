/*
 * Finds the SessionsProvider registered in a ComponentContainer; getDefault looks in the shared
 * container instance.
 */
package app.sessionconfig;

import components.ComponentContainer;

public abstract class SessionsProvider {

  public static synchronized SessionsProvider getDefault() {
    return fromContainer(ComponentContainer.getInstance());
  }

  public static synchronized SessionsProvider fromContainer(ComponentContainer componentContainer) {
    return (SessionsProvider) componentContainer.get(SessionsProvider.class);
  }
}
