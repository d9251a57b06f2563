/*
 * Lists the app themes, each with a string code.
 */
package be.zaltator.ketnet.data.model

enum class Theme(val code: String) {

    DEFAULT("default"),
    SINT("sinterklaas")
}
