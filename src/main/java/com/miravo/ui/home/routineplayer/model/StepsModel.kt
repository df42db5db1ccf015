/*
 * Holds the playback state of one routine step, with two helpers that treat stretching and
 * transition steps as having no break.
 */
package com.miravo.ui.home.routineplayer.model

import com.miravo.datarepo.api.contentful.model.ProtocolSteps

data class StepsModel(
    var stepDetail: ProtocolSteps,
    var isPlaying: Boolean = false,
    var timeRemaining: Int = 10,
    var breakTimeRemaining: Int = 0,

    var isTransitionStep: Boolean = false,
    var isStretchingStep: Boolean = false,
    var isGripChange: Boolean = false,

    var isBeingDragged: Boolean = false
)

/**
 * A break time of zero still counts as break mode, but stretching or transition steps never do.
 */
fun StepsModel.isInBreakMode(): Boolean = !isStretchingStep && !isTransitionStep && breakTimeRemaining >= 0
/**
 * Returns -1 as a marker for stretching or transition steps.
 */
fun StepsModel.getRemainingBreakTime(): Int = if (isStretchingStep || isTransitionStep) -1 else breakTimeRemaining
