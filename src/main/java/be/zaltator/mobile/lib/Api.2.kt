package be.zaltator.mobile.lib

/**
 * Maps a media-service error code to the user-facing title, message and optional action. The two
 * flags only matter for the age and residency codes. As an exhaustive `when` over the enum, a new
 * error code will not compile until it is mapped here.
 */
val mediaServiceErrorMapper: (Api.MediaServiceErrorCode, Boolean, Boolean) -> Api.MediaServiceError = { errorCode, loggedIn, verifiedProfile ->
    when (errorCode) {
        // A null action means the player shows the message with no button, since nothing the user
        // does in the app changes the outcome.
        Api.MediaServiceErrorCode.CONTENT_UNAVAILABLE_VIA_PROXY -> Api.MediaServiceError(
            "Sorry, niet beschikbaar",
            "We hebben gedetecteerd dat je een proxy gebruikt. Jammer genoeg is dit niet toegelaten.",
            null
        )
        Api.MediaServiceErrorCode.CONTENT_CURRENTLY_UNAVAILABLE -> Api.MediaServiceError(
            "Tijdelijk onbeschikbaar",
            "Deze video is tijdelijk onbeschikbaar.",
            null
        )
        // Signing in cannot lift an age limit for a user who is already logged in, so only the
        // logged-out branch offers a login action.
        Api.MediaServiceErrorCode.CONTENT_IS_AGE_RESTRICTED -> if (loggedIn) {
            Api.MediaServiceError(
                "Je bent nog wat jong",
                "Je bent niet oud genoeg om deze video te mogen zien.",
                null
            )
        } else {
            Api.MediaServiceError(
                "Ben je oud genoeg?",
                "Meld je aan met je VRT-profiel. Zo kunnen we je leeftijd checken.",
                Api.MediaErrorAction(
                    "Aanmelden",
                    Api.MediaErrorActionType.LOGIN_REQUIRED
                )
            )
        }
        // Logged-out users are told to sign in, but the action offered is profile verification,
        // not login.
        Api.MediaServiceErrorCode.CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS -> if (loggedIn) {
            if (verifiedProfile) {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor inwoners van België",
                    "Je kan in het buitenland video's bekijken indien je jouw Belgische woonplaats of identiteit bevestigd hebt.",
                    Api.MediaErrorAction(
                        "Bevestigen",
                        Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                    )
                )
            } else {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor inwoners van België",
                    "Wij hebben geen rechten om deze video uit te zenden in het land waar jij woont.",
                    null
                )
            }
        } else {
            Api.MediaServiceError(
                "Meld je aan om deze video te bekijken",
                "Je kan in het buitenland video's bekijken indien je bent aangemeld en je Belgische woonplaats of identiteit bevestigd hebt.",
                Api.MediaErrorAction(
                    "Bevestigen",
                    Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                )
            )
        }
        // Unlike the residents-only code, every branch here carries a verification action,
        // whatever the flags are.
        Api.MediaServiceErrorCode.CONTENT_AVAILABLE_ONLY_FOR_BE_RESIDENTS_AND_EXPATS -> if (loggedIn) {
            if (verifiedProfile) {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor inwoners van België",
                    "Indien je momenteel in het buitenland bent, kan je de video bekijken, nadat je je Belgische woonplaats of identiteit bevestigd hebt.",
                    Api.MediaErrorAction(
                        "Bevestigen",
                        Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                    )
                )
            } else {
                Api.MediaServiceError(
                    "Deze video is enkel beschikbaar voor personen met een Belgische identiteit",
                    "Je kan in het buitenland video's bekijken indien je jouw Belgische identiteit bevestigd hebt.",
                    Api.MediaErrorAction(
                        "Bevestigen",
                        Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                    )
                )
            }
        } else {
            Api.MediaServiceError(
                "Meld je aan om deze video te bekijken",
                "Je kan in het buitenland video's bekijken indien je bent aangemeld en je Belgische identiteit bevestigd hebt.",
                Api.MediaErrorAction(
                    "Bevestigen",
                    Api.MediaErrorActionType.PROFILE_VERIFICATION_REQUIRED
                )
            )
        }
        // This code ignores both flags and always offers a login action.
        Api.MediaServiceErrorCode.CONTENT_REQUIRES_AUTHENTICATION -> Api.MediaServiceError(
            "Aanmelden met je VRT-profiel",
            "Zonder je aan te melden kan je alleen live kijken. Wil je iets anders bekijken? Meld je dan aan.",
            Api.MediaErrorAction(
                "Aanmelden",
                Api.MediaErrorActionType.LOGIN_REQUIRED
            )
        )
        // No action is offered, because this depends on where the user is right now, not on their
        // profile.
        Api.MediaServiceErrorCode.CONTENT_AVAILABLE_ONLY_IN_BE -> Api.MediaServiceError(
            "Deze video is enkel beschikbaar binnen België",
            "Wij hebben geen rechten om deze video uit te zenden in het land waar jij je nu bevindt.",
            null
        )
        Api.MediaServiceErrorCode.VIDEO_NOT_FOUND -> Api.MediaServiceError(
            "Video niet beschikbaar",
            "Deze video is helaas niet meer beschikbaar.",
            null
        )
        // Fallback for codes the client does not recognise. It has a generic message and no
        // action.
        Api.MediaServiceErrorCode.UNKNOWN -> Api.MediaServiceError(
            "Error",
            "Onbekend Error",
            null
        )
    }
}
