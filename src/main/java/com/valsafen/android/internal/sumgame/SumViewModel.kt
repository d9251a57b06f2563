/*
 * Keeps a random addition puzzle for the UI, posting a new Sum on creation and on reset;
 * checkAnswer sets solved when an answer matches.
 */
package com.valsafen.android.internal.sumgame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Random

internal class SumViewModel : ViewModel() {

    var solved: Boolean = false

    val sum: MutableLiveData<Sum> = MutableLiveData()

    init {
        generate()
    }

    /**
     * Checks against the Sum passed in, not the current LiveData value; a wrong answer leaves
     * solved unchanged.
     */
    internal fun checkAnswer(sum: Sum, solution: Int): Boolean {
        if (sum.solution == solution) {
            solved = true
            return true
        }
        return false
    }

    internal fun reset() {
        generate()
        solved = false
    }

    fun generate() {
        val random = Random()
        // Operands fall in 1..45, so solutions range 2..90; e.g. 12 and 30 give "12 + 30 = " with
        // 42.
        val firstPart = random.nextInt(45) + 1
        val secondPart = random.nextInt(45) + 1
        val sumText = String.format("%1\$d + %2\$d = ", firstPart, secondPart)
        val sum = Sum(sumText, firstPart + secondPart)
        // postValue delivers later on the main thread, so sum.value may still hold the old Sum
        // right after this returns.
        this.sum.postValue(sum)
    }
}
