/*
 * One intro page: a drawable resource id plus title, subtitle and description text.
 */
package com.miravo.ui.onboarding.onboardingIntro

data class OnboardingIntroItem(
    val image: Int,
    val title: String,
    val subTitle: String,
    val description: String,
)
