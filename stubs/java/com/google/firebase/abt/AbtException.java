// Stand-in for Firebase A/B Testing's AbtException (not served here): the checked exception of the
// experiment calls.
package com.google.firebase.abt;

public class AbtException extends Exception {

    public AbtException(String message) {
        super(message);
    }
}
