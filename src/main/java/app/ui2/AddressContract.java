/*
 * Declares no members of its own; it only extends BaseContract.
 */
package app.ui2;

public interface AddressContract extends BaseContract {}
