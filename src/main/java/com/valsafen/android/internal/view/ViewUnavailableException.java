package com.valsafen.android.internal.view;

/**
 * Exception that is thrown in case a method is invoked on a ValsaFenView that has already been destroyed.
 */
public class ViewUnavailableException extends Exception {
}
