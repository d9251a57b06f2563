/*
 * Lists media subtypes. Each constant carries an ebaName string, which may contain spaces and can
 * differ from the constant's own name.
 */
package be.zaltator.eba.schemas

enum class MediaSubtype(val ebaName: String) {
    podcast("podcast"),
    select("select"),
    verticalVideo("vertical video"),
    stream("stream"),
    eventStream("eventstream"),
    film("film"),
    standAlone("stand alone"),
    fragment("fragment"),
    radioProgramma("radio programma"),
    tvProgramma("tv programma"),
    webOnlySerie("web only serie")
}
