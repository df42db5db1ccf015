package com.miravo.utils

import android.util.Patterns

fun isValidEmailId(email: CharSequence?): Boolean =
    !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

/**
 * Mainland China mobile numbers: 11 digits starting with 13 to 19.
 */
fun isValidMobileNumber(number: CharSequence?): Boolean =
    number != null && Regex("^1[3-9]\\d{9}$").matches(number)

fun hasUppercaseLetter(password: String): Boolean = password.any { it.isUpperCase() }

fun String.isContainMinimum8Char(): Boolean = length >= 8

fun String.isContainNumber(): Boolean = any { it.isDigit() }

/**
 * The same three rules the password checklist shows: an uppercase letter, 8 characters, a digit.
 */
fun String.isValidPassword(): Boolean =
    hasUppercaseLetter(this) && isContainMinimum8Char() && isContainNumber()

fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()

fun getTrimmedString(text: CharSequence?): String = text?.toString()?.trim() ?: ""

fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.titlecase() } }
