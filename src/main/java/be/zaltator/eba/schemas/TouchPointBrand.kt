/*
 * Brands a touch point can belong to, each mapped to a lowercase ebaName string in which
 * camel-case or underscored constant names become space-separated words.
 */
package be.zaltator.eba.schemas

public enum class TouchPointBrand (val ebaName: String) {
    vrtNws("vrt nws"),
    vrtMax("vrt max"),
    sporza("sporza"),
    sporzaVoetbal("sporza voetbal"),
    een("een"),
    canvas("canvas"),
    ketnet("ketnet"),
    ketnetJr("ketnet jr"),
    radio_1("radio 1"),
    radio_2("radio 2"),
    studioBrussel("studio brussel"),
    mnm("mnm"),
    klara("klara"),
    /**
     * Here the ebaName keeps the joined form rather than splitting into separate words.
     */
    radioplus("radioplus"),
    dagelijkseKost("dagelijkse kost"),
    deWarmsteWeek("de warmste week"),
    wkPronostiek("wk pronostiek"),
    vrt("vrt"),
    vrtJobs("vrt jobs"),
    ketnetOuders("ketnet ouders"),
    vrtInternational("vrt international"),
    stem("stem")
}
