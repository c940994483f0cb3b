package com.renbera.sz.baselibs.utils

import android.text.method.ReplacementTransformationMethod

/**
 * Shows typed letters in capitals when allUpper is true (in small letters otherwise); the text
 * itself keeps what was typed.
 */
class AllCapsTransformationMethod(private val allUpper: Boolean) : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray = if (allUpper) LOWER else UPPER

    override fun getReplacement(): CharArray = if (allUpper) UPPER else LOWER

    private companion object {
        val LOWER = CharArray(26) { 'a' + it }
        val UPPER = CharArray(26) { 'A' + it }
    }
}
