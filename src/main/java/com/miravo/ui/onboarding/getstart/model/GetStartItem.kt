/*
 * Holds one get-started page: an image string, a title and a subtitle.
 */
package com.miravo.ui.onboarding.getstart.model

data class GetStartItem(
    val image: String,
    val title: String,
    val subTitle: String,
)
