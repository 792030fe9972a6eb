// Stand-in for the Vungle SDK's VungleException: a load, play or init error.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
