/*
 * Declares an empty final subclass that adds nothing to CoroutineIntrinsicsKt.
 */
package com.valsafen.android.internal.coroutines;

public final class DefaultSchemaRuleset extends CoroutineIntrinsicsKt {
}
