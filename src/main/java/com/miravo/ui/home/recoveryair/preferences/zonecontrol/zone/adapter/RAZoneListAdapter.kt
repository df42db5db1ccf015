/*
 * Shows a list of zones as rows, each with an enable switch and a pressure seek bar. It also keeps
 * the zone pressures and enabled flags consistent with each other. setPreferenceDetails hands over
 * the routine detail, whose zone list the adapter keeps and edits in place. Each row's bind wires
 * listeners that write into its Zone, rerun calculateNewZoneValues from that row's position, and
 * then report the whole list, the position and a flag to the callback set through
 * setOnZoneUpdatedListener. The flag is false for a switch toggle and true for a seek-bar release.
 * Under the ISO cycle the switches are hidden, and the selected isolation area decides which rows'
 * seek bars respond.
 */
package com.miravo.ui.home.recoveryair.preferences.zonecontrol.zone.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.ixreno.consts.model.recoveryair.CycleTypes
import com.ixreno.consts.model.recoveryair.ISOZoneArea
import com.ixreno.consts.model.recoveryair.RABleRoutineDetail
import com.ixreno.consts.model.recoveryair.Zone
import com.miravo.R
import com.miravo.databinding.ItemRaZoneControlBinding

class RAZoneListAdapter(context : Context)
    : RecyclerView.Adapter<RAZoneListAdapter.MyViewHolder>() {

    internal var context : Context = context
    private var routineDetails : RABleRoutineDetail = RABleRoutineDetail()
    /**
     * This is the same list object as routineDetails.preference.zoneDetail.zones, so every
     * pressure or flag change here edits the preference data directly.
     */
    private var list : List<Zone> = ArrayList()
    /**
     * Highest position animated so far; starting at -1 lets row 0 animate.
     */
    private var animLastPosition = -1
    /**
     * A no-op default lets bind pass a callback before any listener has been set.
     */
    private var onZoneUpdated : (List<Zone>, Int, Boolean) -> Unit = {_,_,_ ->   }
    private var isNegativePressureEnabled = false
    class MyViewHolder (b : ItemRaZoneControlBinding) : RecyclerView.ViewHolder(b.root){
        internal var binding : ItemRaZoneControlBinding


        init {
            this.binding = b
        }

        fun bind(
                itemData : Zone,
                context : Context,
                onZoneToggled : (List<Zone>, Int, Boolean) -> Unit,
                adapter : RAZoneListAdapter) {
            // Row 0 never shows its switch; INVISIBLE keeps its space so the rows stay aligned.
            if(adapterPosition == 0){
                binding.chkZoneSwitch.visibility = View.INVISIBLE
            }else{
                binding.chkZoneSwitch.visibility = View.VISIBLE
            }
            // For the ISO cycle, only rows inside the chosen area get a usable seek bar; for
            // example, MID enables rows 1 and 2, and FULL_PROXIMAL enables rows 1 to 3.
            if(adapter.routineDetails.preference.cycleDetail.cycle == CycleTypes.ISO){
                binding.chkZoneSwitch.visibility = View.GONE
                val isolationZone = adapter.routineDetails.preference.cycleDetail.isolationZone
                when(isolationZone){
                    ISOZoneArea.DISTAL -> binding.seekBarZoneController.isEnabled = adapterPosition == 0 || adapterPosition == 1
                    ISOZoneArea.MID -> binding.seekBarZoneController.isEnabled = adapterPosition == 1 || adapterPosition == 2
                    ISOZoneArea.PROXIMAL -> binding.seekBarZoneController.isEnabled = adapterPosition == 2 || adapterPosition == 3
                    ISOZoneArea.FULL_DISTAL -> binding.seekBarZoneController.isEnabled = adapterPosition == 0 || adapterPosition == 1 || adapterPosition == 2
                    ISOZoneArea.FULL_PROXIMAL -> binding.seekBarZoneController.isEnabled = adapterPosition == 1 || adapterPosition == 2 || adapterPosition == 3
                }
            }

            if(adapter.routineDetails.preference.cycleDetail.cycle != CycleTypes.ISO){
                binding.seekBarZoneController.isEnabled = itemData.isEnabled
            }
            if(itemData.isEnabled){
                binding.seekBarZoneController.progressTintList = ColorStateList.valueOf(context.getColor(R.color.bluetooth))
            }else{
                binding.seekBarZoneController.progressTintList = ColorStateList.valueOf(context.getColor(R.color.battleshipGrey))
            }
            // The old listener is removed first, because on a recycled holder it is still bound to
            // the previous Zone, and setting isChecked would otherwise fire it and rewrite that
            // zone.
            binding.chkZoneSwitch.setOnCheckedChangeListener(null)
            binding.chkZoneSwitch.isChecked = itemData.isEnabled
            // A toggle stores the new state in the zone, propagates it from this position, and
            // reports with false.
            binding.chkZoneSwitch.setOnCheckedChangeListener { button, b ->
                itemData.isEnabled = b
                val position = adapterPosition
                adapter.calculateNewZoneValues(position)
                onZoneToggled(adapter.list, position, false)
            }
            binding.lblZone.text = context.getString(R.string.ra_zone_control_zone,adapterPosition+1)
            binding.chkZoneSwitch.isChecked = itemData.isEnabled


            //setting range and current value
            binding.seekBarZoneController.setMinMaxProgressValue(20, 100, itemData.pressure)
            //setting up min and max limit
            val max = if(adapter.isNegativePressureEnabled) 100 - adapterPosition else 100
            // With negative pressure, row 0 is limited to 23..100 and row 3 to 20..97, which
            // leaves room for each zone to sit one step above the next; otherwise every row uses
            // 20..100.
            val min = if(adapter.isNegativePressureEnabled) 20 + (3 - adapterPosition) else 20
            binding.seekBarZoneController.setMinMaxRestrictions(min, max)

            binding.lblPressureValue.text = context.getString(R.string.ra_zone_control_zone_pressure_vlaue, itemData.pressure)
            binding.seekBarZoneController.setOnMinMaxSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // While dragging, only the label and the zone's pressure change; neighbours are
                // not adjusted until release.
                override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                    binding.lblPressureValue.text = context.getString(R.string.ra_zone_control_zone_pressure_vlaue, progress)
                    itemData.pressure = progress
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {

                }

                // On release, the neighbouring zones are pulled into order around this row and the
                // change is reported with true.
                override fun onStopTrackingTouch(p0: SeekBar?) {
                    val position = adapterPosition
                    adapter.calculateNewZoneValues(position)
                    onZoneToggled(adapter.list, position, true)
                }

            })
        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemRaZoneControlBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    fun setPreferenceDetails(routineDetails : RABleRoutineDetail){
        this.list = routineDetails.preference.zoneDetail.zones
        this.routineDetails = routineDetails
        // Enabled flags are refreshed before the recalculation so the flag propagation starts from
        // current values.
        routineDetails.preference.updateZoneEnabledValues()
        this.isNegativePressureEnabled = routineDetails.preference.zoneDetail.isNegativePressure
        // Position 0 is used here, so zone 0's pressure caps the later zones.
        calculateNewZoneValues()
    }

    fun setOnZoneUpdatedListener(setOnZoneUpdatedListener : (List<Zone>, Int, Boolean) -> Unit){
        onZoneUpdated = setOnZoneUpdatedListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The item is looked up by the holder's adapterPosition rather than the position argument.
        holder.bind(list[holder.adapterPosition], context, onZoneUpdated, this)
        playAnimation(position, holder.binding)
    }

    fun setNegativePressureStatus(isEnabled : Boolean){
        isNegativePressureEnabled = isEnabled
        calculateNewZoneValues()
    }

    /**
     * Runs only when there are more than three zones. Walking from positionChanged down to 0, any
     * earlier zone at or below lastPressure is raised to it, or to one more than it under negative
     * pressure. Walking upward, later zones at or above lastPressure are lowered to it. Without
     * isolation zones, enabling a zone enables every earlier zone, and disabling a zone disables
     * every later one. Example without negative pressure, changing position 1 with pressures
     * 40,60,80,30 gives 60,60,60,30.
     */
    private fun calculateNewZoneValues(positionChanged : Int = 0){
        if(this.list.size > 3){
            var lastPressure = this.list[positionChanged].pressure
            for(it in  positionChanged downTo 0){
                if(positionChanged != it){
                    if(this.list[it].pressure <= lastPressure){
                        if(isNegativePressureEnabled){
                            this.list[it].pressure = lastPressure + 1
                        }else{
                            this.list[it].pressure = lastPressure
                        }
                        lastPressure = this.list[it].pressure
                    }
                    if(!routineDetails.isIsolationZonesEnabled() && !this.list[it].isEnabled && this.list[positionChanged].isEnabled){
                        this.list[it].isEnabled = true
                    }
                }
            }


            if(positionChanged < this.list.size){
                for(it in positionChanged until this.list.size){
                    if(positionChanged != it){
                        if(this.list[it].pressure >= lastPressure){
                            this.list[it].pressure = lastPressure
                            lastPressure = this.list[it].pressure
                        }
                        if(!routineDetails.isIsolationZonesEnabled() && this.list[it].isEnabled && !this.list[positionChanged].isEnabled){
                            this.list[it].isEnabled = false
                        }
                    }
                }
            }
            // Negative pressure forces each of zones 0 to 3 strictly below its predecessor, with a
            // floor of 23 minus the index. Example: 60,60,60,30 becomes 60,59,58,30.
            if(isNegativePressureEnabled){
                for(i in 0..3){
                    if(i > 0 && this.list[i - 1].pressure <= this.list[i].pressure){
                        this.list[i].pressure = this.list[i - 1].pressure - 1
                    }
                    if(this.list[i].pressure < (23 - i)){
                        this.list[i].pressure = 23 - i
                    }
                }
            }
            // A full refresh is needed because any row may have changed.
            notifyDataSetChanged()
        }
    }

    /**
     * Each row animates only the first time a position beyond the previous highest is bound, with
     * 70 ms of extra delay per position, so scrolling back does not replay the animation.
     */
    private fun playAnimation(position : Int, binding : ItemRaZoneControlBinding){
        if (position > animLastPosition) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.list_item_slide_in)
            animation.startOffset = (position * 70).toLong()
            binding.root.startAnimation(animation)
            animLastPosition = position;
        }
    }

}
