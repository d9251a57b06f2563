package be.zaltator.eba.schemas

enum class PlatformType {
    /**
     * Web application
     */
    web,

    /**
     * Native application running on a mobile device
     */
    app,

    /**
     * Native application on a TV device:
     * sent to EBA as "tv app"
     */
    tvApp,

    syndication,

    voice,

    car,

    chromecast;

    /**
     * Every other constant is sent by its name, so renaming one changes the sent value.
     */
    val ebaName: String
        get() = if(this == tvApp) "tv app" else name
}
