package com.valsafen.android.api.contentprotection;

// Player SDK public API type, absent from the tree; written with only the members its callers use.

public enum RequestMethod {
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    OPTIONS,
    PATCH
}
