/*
 * Lowercases typed or pasted text with the default locale while keeping the source's spans.
 */
package com.miravo.widget

import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.Locale

class InputFilterAllLowercase : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

        // Returning null tells the framework to accept the source unchanged, which covers
        // deletions (start equals end) and input with no uppercase letters.
        if(start < end) {

            run {

                try {
                    for (i in start until end)
                        // The first uppercase character triggers conversion of the whole range and
                        // an immediate return, so "aBc" becomes "abc".
                        if (source[i].isUpperCase()) {

                            val v = CharArray(end - start)


                            TextUtils.getChars(source, start, end, v, 0)
                            val s = String(v).lowercase(Locale.getDefault())


                            if (source is Spanned) {

                                // recreate spans
                                val sp = SpannableString(s)

                                TextUtils.copySpansFrom(source, start, end, null, sp as Spannable, 0)

                                return sp
                            } else {

                                return s
                            }
                        }
                } catch (e: Exception) {
                    // On any exception the original input is kept.
                    return null
                }
            }

        }

        return null

    }
}
