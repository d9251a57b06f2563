package com.valsafen.android.internal.cueparsing;

// Player SDK type, absent from the tree; written with only the members its callers use.

/**
 * A cue's content could not be decoded.
 */
public class CueParseException extends Exception {
    public CueParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
