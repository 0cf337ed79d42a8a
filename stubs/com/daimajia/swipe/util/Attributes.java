// Stand-in for com.daimajia.swipe's util.Attributes, written from its callers: that library is not served by any registry here.
package com.daimajia.swipe.util;

public class Attributes {
    /** How many rows of a swipe adapter may be open at once: one, or any number. */
    public enum Mode {
        Single, Multiple
    }
}
