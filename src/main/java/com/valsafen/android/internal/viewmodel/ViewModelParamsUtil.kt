/*
 * Declares an empty class that has no members or behavior.
 */
package com.valsafen.android.internal.viewmodel

class ViewModelParamsUtil
