/*
 * Shows a routine's steps as a scrolling list and tracks which step is playing, how much of it is
 * left and whether the user is dragging its progress bar. setList turns the ProtocolSteps into
 * StepsModel items: it adds a transition item before a step whose attachment differs from the
 * previous item, and it marks grip changes (movement changes on a wave roller). Stretching steps
 * copy their device settings from a neighbour. Each bind reads playingStepIndex: earlier rows show
 * as done, the playing row shows a live timer and an animated progress guideline and takes drag
 * touches, and later rows show their full duration. setDeviceType and setBreakTimeDuration should
 * be called before setList, because setList reads both values.
 */
package com.miravo.ui.home.routineplayer

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemRoutinePlayerEndBinding
import com.miravo.databinding.ItemRoutinePlayerStepBinding
import com.miravo.databinding.ItemRoutinePlayerStretchingStepBinding
import com.miravo.databinding.ItemRoutinePlayerTransitionStepBinding
import com.miravo.datarepo.api.contentful.model.ProtocolSteps
import com.miravo.datarepo.consts.supporteddevices.DeviceAttachments
import com.miravo.datarepo.consts.supporteddevices.DeviceGrips
import com.miravo.ui.home.routineplayer.model.StepsModel
import com.miravo.ui.home.routineplayer.model.getRemainingBreakTime
import com.miravo.ui.home.routineplayer.model.isInBreakMode
import com.miravo.utils.debugLog
import com.miravo.utils.getScreenWidth
import com.miravo.utils.setDrawableTint
import com.miravo.utils.toPx
import com.miravo.utils.TheraBodyUtils

class StepsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, getItemCount leaves out the end row and row clicks do not change the playing
     * step.
     */
    private var isInPreviewMode: Boolean = false
    /**
     * Only ever set to true, inside setList, once a stretching step has been seen;
     * isStretchingStepsAvailable reports it.
     */
    private var isStretchingStepsAdded: Boolean = false
    /**
     * Switches setList and setIcons from attachment and grip checks to movement checks, and turns
     * off transition items.
     */
    private var isWaveRoller: Boolean = false
    private var onDragListener: DragListener? = null
    /**
     * Used with stepItemHeight to size the end row's bottom padding; for example, 1200 px minus a
     * 200 px step gives 1000 px.
     */
    private var recyclerViewHeight: Int = 0
    /**
     * Stays 0 until the first step row has been measured after layout, so the end row's padding
     * can be short on early binds.
     */
    private var stepItemHeight: Int = 0
    /**
     * Drives the playing row's progress guideline; setProgress replaces it on every bind of that
     * row.
     */
    var valueAnimator: ValueAnimator? = null

    /**
     * The view type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_STEP: Int = 1
        const val VIEW_TYPE_TRANSITION_STEP: Int = 2
        const val VIEW_TYPE_STRETCHING_STEP: Int = 3
        const val VIEW_TYPE_END_ROUTINE: Int = 4
    }

    /**
     * Stays -1 until setBreakTimeDuration is called; setList and resetRemainingTime copy it into
     * each item's breakTimeRemaining.
     */
    private var breakTimeDuration: Int = -1

    /**
     * Any view type other than the first three, VIEW_TYPE_END_ROUTINE included, gets the end row
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_STEP -> {
                val binding = ItemRoutinePlayerStepBinding.inflate(inflater, parent, false)
                StepViewHolder(binding)
            }

            VIEW_TYPE_TRANSITION_STEP -> {
                val binding = ItemRoutinePlayerTransitionStepBinding.inflate(inflater, parent, false)
                TransitionStepViewHolder(binding)
            }

            VIEW_TYPE_STRETCHING_STEP -> {
                val binding = ItemRoutinePlayerStretchingStepBinding.inflate(inflater, parent, false)
                StretchingStepViewHolder(binding)
            }

            else -> {
                val binding = ItemRoutinePlayerEndBinding.inflate(inflater, parent, false)
                EndStepViewHolder(binding)
            }
        }
    }

    /**
     * Stretching rows are hidden by giving them zero size in onBindViewHolder, not by removing
     * them, so adapter positions stay the same.
     */
    private var isStretchingStepsVisible: Boolean = true

    /**
     * Adapter positions index this list directly; the position equal to its size is the end row.
     */
    private val stepListItems = ArrayList<StepsModel>()

    /**
     * Rebuilds the list from scratch. For example, if step A has attachment X and step B has
     * attachment Y with the same grip, the result is A, a transition item, then B. The transition
     * takes A's grip, so B is not marked as a grip change.
     */
    fun setList(stepList: List<ProtocolSteps>) {
        stepListItems.clear()

        for (i in stepList.indices) {
            val stepsModel = StepsModel(
                stepDetail = stepList[i],
                timeRemaining = stepList[i].numberOfSeconds
            )

            // Stretching steps skip the transition and grip checks below.
            if (stepsModel.stepDetail.stretchStep) {
                // Stretching steps take their device settings from the nearest non-stretching step
                val nextFinalStep = getFirstOrLastNonStretchingStep(i, stepList, stepListItems)
                // The four settings of an item are copied in here, apart from speed, which is set
                // to 0.
                stepsModel.isStretchingStep = true
                stepsModel.stepDetail.apply {
                    speed = 0
                    minSpeed = nextFinalStep.stepDetail.minSpeed
                    maxSpeed = nextFinalStep.stepDetail.maxSpeed
                    minForce = nextFinalStep.stepDetail.minForce
                    maxForce = nextFinalStep.stepDetail.maxForce
                    attachment = nextFinalStep.stepDetail.attachment
                    movement = nextFinalStep.stepDetail.movement
                    grip = nextFinalStep.stepDetail.grip
                }
                isStretchingStepsAdded = true
            } else if (i > 0) {
                // An attachment change gets a transition step in front of the step
                if (!isWaveRoller && !stepListItems[stepListItems.size - 1].stepDetail.attachment.equals(
                        stepsModel.stepDetail.attachment,
                        true
                    )
                ) {
                    // The transition item carries the new step's details with 0 seconds and the
                    // previous item's grip, so the grip check below still compares against the old
                    // grip.
                    val transitionStep = stepList[i].copy().apply {
                        numberOfSeconds = 0
                        grip = stepListItems.last().stepDetail.grip
                    }
                    val transitionStepModel = StepsModel(
                        stepDetail = transitionStep,
                        isTransitionStep = true,
                        timeRemaining = stepList[i].numberOfSeconds
                    )
                    stepListItems.add(transitionStepModel)
                }
                // After a transition item is added, this compares against that item, whose grip is
                // the previous step's grip.
                if (!isWaveRoller && !stepListItems[stepListItems.size - 1].stepDetail.grip.equals(
                        stepsModel.stepDetail.grip,
                        true
                    )
                ) {
                    stepsModel.isGripChange = true

                } else if (isWaveRoller && !stepListItems[stepListItems.size - 1].stepDetail.movement.equals(
                        stepsModel.stepDetail.movement,
                        true
                    )
                ) {
                    stepsModel.isGripChange = true
                }
            }
            // Every item added in this loop starts with the current break duration; transition
            // items keep their own default.
            stepsModel.breakTimeRemaining = breakTimeDuration
            stepListItems.add(stepsModel)
        }

        notifyDataSetChanged()
    }

    /**
     * At index 0, scans ahead for the first step that is not a stretching step. If every step is a
     * stretching step, it falls back to the first step, so that step gets its own settings.
     */
    private fun getFirstOrLastNonStretchingStep(
        index: Int,
        stepList: List<ProtocolSteps>,
        stepListItems: ArrayList<StepsModel>
    ): StepsModel {
        if (index == 0) {
            for (i in stepList.indices) {
                if (!stepList[i].stretchStep) {
                    return StepsModel(
                        stepDetail = stepList[i],
                        timeRemaining = stepList[i].numberOfSeconds
                    )
                }
            }
            return StepsModel(stepList.first(), timeRemaining = stepList.first().numberOfSeconds)
        }
        // For later steps, this takes the last item of the list built so far. A run of
        // stretching steps therefore copies the same settings forward.
        return stepListItems[stepListItems.size - 1]
    }

    /**
     * Rebinds only when the value actually changes.
     */
    fun setStretchingStepsVisibility(isVisible: Boolean) {
        if (isStretchingStepsVisible != isVisible) {
            isStretchingStepsVisible = isVisible
            notifyDataSetChanged()
        }
    }

    /**
     * Filters on stepDetail.stretchStep, so transition items stay, and later items move down by
     * the number of items removed.
     */
    fun removeStretchingSteps() {
        stepListItems.removeAll { it.stepDetail.stretchStep }
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so changes made by the caller show on the next bind.
     */
    fun getListItems(): ArrayList<StepsModel> {
        return stepListItems
    }

    /**
     * While playingStepIndex is -1, this returns the first item because getStepAtPos clamps the
     * index.
     */
    fun getPlayingStep(): StepsModel {
        return getStepAtPos(playingStepIndex)
    }

    /**
     * Clamps out-of-range positions. For example, -1 gives index 0, and 10 in a six-item list
     * gives index 5. On an empty list both branches throw IndexOutOfBoundsException.
     */
    fun getStepAtPos(pos: Int): StepsModel {
        return when {
            pos < 0 -> {
                stepListItems[0]
            }

            pos >= stepListItems.size -> {
                stepListItems[stepListItems.size - 1]
            }

            else -> {
                stepListItems[pos]
            }
        }
    }

    /**
     * Does not rebind; the caller has to notify the adapter for the rows to change.
     */
    fun setPlayingIndex(playingIndex: Int) {
        this.playingStepIndex = playingIndex
    }

    /**
     * Defaults to a no-op, so clicks do nothing until setOnClickListener is called.
     */
    private var onItemClickListener: (stepsModel: StepsModel, newIndex: Int, oldIndex: Int) -> Unit =
        { _, _, _ -> }

    fun setOnClickListener(onItemClicksListener: (stepsModel: StepsModel, newIndex: Int, oldIndex: Int) -> Unit) {
        onItemClickListener = onItemClicksListener
    }

    /**
     * -1 means no step is playing; every row then binds as upcoming, with no done rows.
     */
    var playingStepIndex: Int = -1
    /**
     * Read only by setProgress, to choose between a one-second guideline animation and an
     * immediate jump.
     */
    private var playerState: RoutinePlayerFragment.PlayerStates = RoutinePlayerFragment.PlayerStates.STOPPED

    fun setPlayerState(playerState: RoutinePlayerFragment.PlayerStates) {
        this.playerState = playerState
    }

    fun setOnDragListener(onDragListener: DragListener) {
        this.onDragListener = onDragListener
    }

    /**
     * Adds one for the end row, except in preview mode.
     */
    override fun getItemCount(): Int {
        return if (isInPreviewMode) {
            stepListItems.size
        } else {
            stepListItems.size + 1
        }
    }

    /**
     * The transition check comes before the stretching check; positions past the list are the end
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= stepListItems.size -> {
                VIEW_TYPE_END_ROUTINE
            }

            stepListItems[position].isTransitionStep -> {
                VIEW_TYPE_TRANSITION_STEP
            }

            stepListItems[position].isStretchingStep -> {
                VIEW_TYPE_STRETCHING_STEP
            }

            else -> {
                VIEW_TYPE_STEP
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The end row is never recycled, so its padding is recalculated on each bind.
        if (holder is EndStepViewHolder) {
            setPaddingOfLastItem(holder.binding)
            holder.setIsRecyclable(false)
            return
        }

        // Uses the holder's current adapter position rather than the position argument.
        val itemData = stepListItems[holder.adapterPosition]

        if (holder is StepViewHolder) {
            holder.binding.tvStepTitle.text = itemData.stepDetail.name
            holder.binding.tvStepSubTitle.text = itemData.stepDetail.stepDescription
            holder.binding.progressBG.setImageResource(R.color.routine_step_list_progress_bg)
            // Only the playing row shows live remaining time; the other rows show the step's full
            // duration.
            if (holder.adapterPosition == playingStepIndex) {

                holder.binding.bgView.setBackgroundResource(R.color.white)
                val remainingTimeText = if (itemData.isInBreakMode()) {
                    holder.binding.progressBG.setImageResource(R.color.routine_step_list_break_time_progress_bg)
                    // Skips restarting the blink when it is already running, so a rebind every
                    // second does not reset it.
                    if (holder.binding.progressBG.animation == null) {
                        holder.binding.progressBG.startAnimation(getBreakProgressBlinkAnimation())
                    }
                    itemData.getRemainingBreakTime()
                } else {
                    // Clears any blink left over from break mode, or from a recycled view.
                    holder.binding.progressBG.animation = null
                    itemData.timeRemaining
                }
                holder.binding.tvStepTimer.text = TheraBodyUtils.getFormattedTimeFromSeconds(remainingTimeText)
            } else {
                holder.binding.progressBG.animation = null
                holder.binding.bgView.setBackgroundResource(R.color.routine_step_list_bg)
                holder.binding.tvStepTimer.text =
                    TheraBodyUtils.getFormattedTimeFromSeconds(itemData.stepDetail.numberOfSeconds)
            }
            setProgress(holder, itemData)
            setIcons(holder, itemData)

            holder.binding.rootViews.setOnClickListener {
                // Clicking the playing row, or any row in preview mode, is ignored.
                if (holder.adapterPosition == playingStepIndex || isInPreviewMode) return@setOnClickListener
                playSelectedStep(holder.adapterPosition, itemData)
            }
            // Only the playing row takes drag touches. The listener returns false, so the click
            // handling still gets the event; because the row is clickable, it takes ACTION_DOWN
            // and later move events keep arriving here.
            if (holder.adapterPosition == playingStepIndex) {
                holder.binding.rootViews.setOnTouchListener { _, event ->
                    val eventX = event.x.toInt()
                    // The vertical position is read but not used; only the horizontal position
                    // drives the drag.
                    event.y.toInt()
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            debugLog("touched down")
                            handleDragStart(itemData)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            handleDrag(eventX, holder, itemData)
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            debugLog("touched up")
                            handleDragStop(itemData)

                        }

                        MotionEvent.ACTION_UP -> {
                            debugLog("touched up")
                            handleDragStop(itemData)

                        }
                    }
                    return@setOnTouchListener false
                }
            } else {
                holder.binding.rootViews.setOnTouchListener(null)
            }
            // Reads the height after layout, when it is known; it is read once because the value
            // is never reset.
            if (stepItemHeight == 0) {
                holder.binding.root.post {
                    stepItemHeight = holder.binding.root.getMeasuredHeight()
                }
            }
        } else if (holder is TransitionStepViewHolder) {

            setIcons(holder, itemData)
            holder.binding.rootViews.setOnClickListener {

                if (holder.adapterPosition == playingStepIndex || isInPreviewMode) return@setOnClickListener
                playSelectedStep(holder.adapterPosition, itemData)
            }
            holder.binding.rootViews.setBackgroundResource(R.color.routine_step_list_bg)
            holder.binding.tvStepTitle.setTextColor(
                ContextCompat.getColor(
                    holder.binding.tvStepTitle.context,
                    R.color.title
                )
            )
            holder.binding.tvStepTitle.background.setDrawableTint(
                holder.binding.tvStepTitle.context,
                R.color.transition_step_inactive_line_bg
            )
            // Transition rows before the playing row get the progress background, and the playing
            // one gets the highlight colour on its title and line.
            if (holder.adapterPosition < playingStepIndex) {
                holder.binding.rootViews.setBackgroundResource(R.color.routine_step_list_progress_bg)
            } else if (holder.adapterPosition == playingStepIndex) {
                holder.binding.tvStepTitle.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.tvStepTitle.context,
                        R.color.bluetooth
                    )
                )
                holder.binding.tvStepTitle.background.setDrawableTint(
                    holder.binding.tvStepTitle.context,
                    R.color.bluetooth
                )
            }
        } else if (holder is StretchingStepViewHolder) {

            // A hidden stretching row gets 0×0 layout params; showing it again puts back full
            // width and wrapped height.
            if (isStretchingStepsVisible) {
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    0,
                    0
                )
            }
            setIcons(holder, itemData)
            holder.binding.rootViews.setOnClickListener {

                if (holder.adapterPosition == playingStepIndex || isInPreviewMode) return@setOnClickListener
                playSelectedStep(holder.adapterPosition, itemData)
            }
            holder.binding.rootViews.setBackgroundResource(R.color.routine_step_list_bg)

            holder.binding.tvStepTitle.setTextColor(
                ContextCompat.getColor(
                    holder.binding.tvStepTitle.context,
                    R.color.title
                )
            )
            holder.binding.tvStepTitle.text = itemData.stepDetail.name
            holder.binding.tvStepSubTitle.text = itemData.stepDetail.stepDescription

            holder.binding.backgroundContainer.background.setDrawableTint(
                holder.binding.tvStepTitle.context,
                R.color.transition_step_inactive_line_bg
            )

            // Same done and highlight colouring as transition rows, applied to the background
            // container.
            if (holder.adapterPosition < playingStepIndex) {
                holder.binding.rootViews.setBackgroundResource(R.color.routine_step_list_progress_bg)
            } else if (holder.adapterPosition == playingStepIndex) {
                holder.binding.tvStepTitle.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.tvStepTitle.context,
                        R.color.bluetooth
                    )
                )

                holder.binding.backgroundContainer.background.setDrawableTint(
                    holder.binding.tvStepTitle.context,
                    R.color.bluetooth
                )
            }
        }
    }

    /**
     * Called on both ACTION_UP and ACTION_CANCEL; it clears the drag flag so setProgress animates
     * again.
     */
    private fun handleDragStop(itemData: StepsModel) {

        itemData.isBeingDragged = false
        onDragListener?.onDragStopped()
    }

    /**
     * Maps the touch position across the screen width to remaining time with integer maths. For
     * example, x=540 on a 1080-pixel screen gives 50 percent, so a 60-second step is left with 30
     * seconds.
     */
    private fun handleDrag(
        eventX: Int,
        holder: StepViewHolder,
        itemData: StepsModel
    ) {
        val screenWidth = holder.binding.tvStepTimer.context.getScreenWidth()
        // The result is clamped to 0–100, so touches to the left of the screen or past its width
        // cannot push the time out of range.
        val percentage = (eventX * 100 / screenWidth).coerceIn(0, 100)
        val totalTime: Int = if (itemData.isInBreakMode()) {
            breakTimeDuration
        } else {
            itemData.stepDetail.numberOfSeconds
        }

        // The break duration is used in break mode and the step duration otherwise, and the result
        // goes back into the matching field.
        val timeRemaining = totalTime - (percentage * totalTime / 100)

        if (itemData.isInBreakMode()) {
            itemData.breakTimeRemaining = timeRemaining
        } else {
            itemData.timeRemaining = timeRemaining
        }

        debugLog("$eventX percentage = $percentage and timeRemaining = $timeRemaining total time = $totalTime")

        setProgress(holder, itemData)
        holder.binding.tvStepTimer.text = TheraBodyUtils.getFormattedTimeFromSeconds(timeRemaining)

    }

    /**
     * Marks the item so setProgress sets the guideline directly and any running animator stops
     * updating.
     */
    private fun handleDragStart(itemData: StepsModel) {

        itemData.isBeingDragged = true
        onDragListener?.OnDragStart()
    }

    /**
     * The order matters. The old playing step's break is cleared while playingStepIndex still
     * points at it, then the chosen step and every later item are reset, and only then is the
     * index moved. The callback gets the new and the old index, and any exception, for example
     * from an empty list, is printed and swallowed.
     */
    fun playSelectedStep(pos: Int, itemData: StepsModel) {
        try {
            val oldPos = playingStepIndex
            getPlayingStep().breakTimeRemaining = -1
            resetRemainingTime(pos)
            playingStepIndex = pos
            onItemClickListener(itemData, pos, oldPos)

            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Icons follow the row's position relative to playingStepIndex: a check mark before it, the
     * highlight tint on it, and black after it. Step rows show an icon only when they are marked
     * as a grip change.
     */
    private fun setIcons(holder: RecyclerView.ViewHolder, itemData: StepsModel) {
        if (holder is StepViewHolder) {
            if (holder.adapterPosition < playingStepIndex) {
                holder.binding.ivStepIcon.setImageResource(R.drawable.ic_done_check)
                holder.binding.ivStepIcon.drawable.setTint(holder.binding.ivStepIcon.context.getColor(R.color.bluetooth))
            } else if (isWaveRoller && itemData.isGripChange) {
                holder.binding.ivStepIcon.setImageResource(R.drawable.ic_roller)
                holder.binding.ivStepIcon.drawable.setDrawableTint(
                    holder.binding.ivStepIcon.context,
                    if (holder.adapterPosition == playingStepIndex) R.color.bluetooth else R.color.black
                )
            } else if (!isWaveRoller && itemData.isGripChange) {
                val gripDrawable = DeviceGrips.getGripInfo(
                    itemData.stepDetail.grip
                ).iconRes
                holder.binding.ivStepIcon.setImageResource(gripDrawable)
                holder.binding.ivStepIcon.drawable.setDrawableTint(
                    holder.binding.ivStepIcon.context,
                    if (holder.adapterPosition == playingStepIndex) R.color.bluetooth else R.color.black
                )
            } else {
                // Step rows with no grip change get a transparent image, which clears the icon of
                // a recycled view.
                holder.binding.ivStepIcon.setImageResource(R.color.transparent)
            }
        } else if (holder is TransitionStepViewHolder) {

            if (holder.adapterPosition < playingStepIndex) {
                holder.binding.ivStepIcon.setImageResource(R.drawable.ic_done_check)
                holder.binding.ivStepIcon.drawable.setTint(holder.binding.ivStepIcon.context.getColor(R.color.bluetooth))
            } else if (holder.adapterPosition == playingStepIndex) {

                holder.binding.ivStepIcon.setImageResource(DeviceAttachments.getAttachmentInfo(itemData.stepDetail.attachment).iconRes)
                holder.binding.ivStepIcon.drawable.setTint(holder.binding.ivStepIcon.context.getColor(R.color.bluetooth))
            } else {
                holder.binding.ivStepIcon.setImageResource(DeviceAttachments.getAttachmentInfo(itemData.stepDetail.attachment).iconRes)
                holder.binding.ivStepIcon.drawable.setTint(holder.binding.ivStepIcon.context.getColor(R.color.black))
            }
        } else if (holder is StretchingStepViewHolder) {

            // The stretching icon is 25 dp, or 20 dp for the done check. The size is applied after
            // layout through post.
            var iconSize = 25.toPx().toInt()
            if (holder.adapterPosition < playingStepIndex) {
                holder.binding.ivStepIcon.setImageResource(R.drawable.ic_done_check)
                holder.binding.ivStepIcon.drawable.setDrawableTint(
                    holder.binding.ivStepIcon.context,
                    R.color.bluetooth
                )
                iconSize = 20.toPx().toInt()
            } else if (holder.adapterPosition == playingStepIndex) {

                holder.binding.ivStepIcon.setImageResource(R.drawable.ic_stretching)
                holder.binding.ivStepIcon.drawable.setDrawableTint(
                    holder.binding.ivStepIcon.context,
                    R.color.bluetooth
                )
            } else {
                holder.binding.ivStepIcon.setImageResource(R.drawable.ic_stretching)
                holder.binding.ivStepIcon.drawable.setDrawableTint(
                    holder.binding.ivStepIcon.context,
                    R.color.black
                )
            }

            holder.binding.ivStepIcon.post {
                val layoutParams = holder.binding.ivStepIcon.layoutParams
                layoutParams.width = iconSize
                layoutParams.height = iconSize
                holder.binding.ivStepIcon.layoutParams = layoutParams
            }
        }
    }

    private fun setPaddingOfLastItem(binding: ItemRoutinePlayerEndBinding) {
        // The bottom padding is the list height minus one step height, which lets the last step
        // scroll up to the top of the list.
        binding.tvStepEnd.setPadding(0, 35.toPx().toInt(), 0, recyclerViewHeight - stepItemHeight)
    }

    /**
     * Resets only the items from the given position onward; earlier items keep their times.
     */
    private fun resetRemainingTime(adapterPosition: Int) {
        for (i in adapterPosition until stepListItems.size) {
            stepListItems[i].timeRemaining = stepListItems[i].stepDetail.numberOfSeconds
            stepListItems[i].isBeingDragged = false
            stepListItems[i].breakTimeRemaining = breakTimeDuration
        }
    }

    /**
     * Places the progress guideline as a fraction from 0 to 1. Done rows are full, upcoming rows
     * are empty, and the playing row follows its remaining time.
     */
    private fun setProgress(
        holder: StepViewHolder,
        itemData: StepsModel
    ) {
        val binding = holder.binding
        val adapterPosition = holder.adapterPosition
        val constraintParams = binding.progressGuideline.layoutParams as ConstraintLayout.LayoutParams
        var percentage: Float
        // Current step progress indicator
        if (adapterPosition == playingStepIndex) {
            // The playing row is kept from being recycled so the animator keeps writing to the
            // same view.
            holder.setIsRecyclable(false)

            val totalTime: Int = if (itemData.isInBreakMode()) {
                breakTimeDuration
            } else {
                itemData.stepDetail.numberOfSeconds
            }

            val timeRemaining = if (itemData.isInBreakMode()) {
                itemData.breakTimeRemaining
            } else {
                itemData.timeRemaining
            }
            if (itemData.isBeingDragged) {

                percentage = (totalTime - timeRemaining)
                    .toFloat() / totalTime
            } else {
                // The animation starts one second behind the target. For example, 45 seconds left
                // of 60 gives a target of 0.25 and a start of about 0.2333, so each tick slides
                // forward by one second.
                val initialPercentage = (totalTime - timeRemaining)
                    .toFloat() / totalTime - (100f / totalTime.toFloat()) / 100f
                val finalPercentage = (totalTime - timeRemaining)
                    .toFloat() / totalTime

                // Removes the listeners from the previous animator so it stops moving a guideline
                // that now belongs to another bind.
                if (valueAnimator != null) {
                    valueAnimator?.removeAllUpdateListeners()
                }
                valueAnimator = ValueAnimator.ofFloat(initialPercentage, finalPercentage)
                // The animation lasts one second while playing; in any other state the guideline
                // jumps straight to the target.
                if (playerState == RoutinePlayerFragment.PlayerStates.PLAYING) {
                    valueAnimator?.duration = 1000
                } else {
                    valueAnimator?.duration = 0
                }
                valueAnimator?.interpolator = LinearInterpolator()
                valueAnimator?.addUpdateListener { animation: ValueAnimator ->
                    val displacementInPixels = animation.animatedValue as Float
                    constraintParams.guidePercent = displacementInPixels
                    binding.progressGuideline.layoutParams = constraintParams
                    // When a drag begins in the middle of an animation, the animator stops
                    // updating and the drag takes over the guideline.
                    if (itemData.isBeingDragged) {
                        animation.removeAllUpdateListeners()
                    }
                }
                valueAnimator?.start()
                // Returns early because the animator, not the assignment below, sets the guideline
                // for this case.
                return
            }
        } else if (adapterPosition < playingStepIndex) {
            holder.setIsRecyclable(true)
            percentage = 1f
        } else {
            percentage = 0f
            holder.setIsRecyclable(true)
        }
        constraintParams.guidePercent = percentage
        binding.progressGuideline.layoutParams = constraintParams
    }

    /**
     * Rebinds so the end row's padding picks up the new height.
     */
    fun setRecyclerViewHeight(height: Int) {
        this.recyclerViewHeight = height
        notifyDataSetChanged()
    }

    /**
     * Must come before setList, because setList chooses attachment or movement checks from this
     * value.
     */
    fun setDeviceType(isWaveRoller: Boolean) {
        this.isWaveRoller = isWaveRoller
    }

    fun setIsInPreviewMode(isInPreviewMode: Boolean) {
        this.isInPreviewMode = isInPreviewMode
    }

    /**
     * Stays true after removeStretchingSteps, since nothing here clears the flag.
     */
    fun isStretchingStepsAvailable() = this.isStretchingStepsAdded

    /**
     * Must come before setList and before any reset; it does not rebind or update existing items.
     */
    fun setBreakTimeDuration(duration: Int) {
        breakTimeDuration = duration
    }

    private fun getBreakProgressBlinkAnimation(): Animation {
        // Fades between 40% and full opacity over 800 ms, reversing and repeating until the
        // animation is cleared on rebind.
        return AlphaAnimation(0.4F, 1.0F).apply {
            this.duration = 800
            this.repeatMode = Animation.REVERSE
            this.repeatCount = Animation.INFINITE
        }
    }

    /**
     * The playing row's touch handler calls OnDragStart on ACTION_DOWN and onDragStopped on
     * ACTION_UP or ACTION_CANCEL.
     */
    interface DragListener {
        fun OnDragStart()
        fun onDragStopped()
    }

    /**
     * Each holder only wraps the view binding for its layout; all binding logic lives in
     * onBindViewHolder and setIcons.
     */
    class StepViewHolder (internal var binding: ItemRoutinePlayerStepBinding) : RecyclerView.ViewHolder(binding.root)

    class TransitionStepViewHolder (internal var binding: ItemRoutinePlayerTransitionStepBinding) : RecyclerView.ViewHolder(binding.root)

    class StretchingStepViewHolder (internal var binding: ItemRoutinePlayerStretchingStepBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EndStepViewHolder (internal var binding: ItemRoutinePlayerEndBinding) : RecyclerView.ViewHolder(binding.root)
}
