/*
 * Kotlin DSL marker: inside nested marked receivers, outer ones are hidden from implicit calls.
 */
package be.zaltator.ketnet.network

@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@DslMarker
annotation class RetrofitMarker
