package com.google.ads.interactivemedia.v3.api;

// Stand-in for the IMA ads SDK's FriendlyObstructionPurpose (the IMA SDK is not served). Plain stand-in:
// the four purposes the player's OMID adapter maps to.

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
