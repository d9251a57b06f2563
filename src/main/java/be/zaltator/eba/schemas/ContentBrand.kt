/*
 * Lists content brands together with the label that is sent in events. Labels are lowercase and
 * space-separated, so read ebaName rather than the constant name: for example, sporzaVoetbal
 * becomes "sporza voetbal".
 */
package be.zaltator.eba.schemas

enum class ContentBrand(val ebaName: String) {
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
    radioplus("radioplus"),
    dagelijkseKost("dagelijkse kost"),
    deWarmsteWeek("de warmste week"),
    vrt("vrt"),
    deTijdLoze("de tijdloze"),
    unknown("unknown");
}
