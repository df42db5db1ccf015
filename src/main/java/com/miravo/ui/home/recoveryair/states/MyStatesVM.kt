/*
 * Supplies period pickers and usage summaries. The picker getters build twelve month or week
 * periods, and getStates turns the stored state records inside a chosen [start, end] range into
 * four summary rows. A screen picks a label, takes the Pair at the same index in rangeTimestemps
 * and passes it to getStates.
 */
package com.miravo.ui.home.recoveryair.states

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixreno.consts.model.recoveryair.RecoveryModes
import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.consts.recoveryair.SupportedRecoveryAirRoutines
import com.miravo.datarepo.prefrences.RAstatesRepo
import com.miravo.model.LiveDataResult
import com.miravo.ui.home.recoveryair.states.model.RAStateModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Periods offered in the picker, oldest first and ending with the current one. selectionList holds
 * their labels and rangeTimestemps their [start, end] times at the same index.
 */
class MyStatesVM : ViewModel() {

    /**
     * Matches only the picker read most recently; its indices line up with that picker's labels.
     */
    val selectionList = ArrayList<String>()
    val rangeTimestemps = ArrayList<Pair<Long, Long>>()

    // Built on each read: both pickers fill the same two lists.
    val monthPickerList: LiveData<LiveDataResult<ArrayList<String>>>
        get() = pickerList(Calendar.MONTH)

    val weekPickerList: LiveData<LiveDataResult<ArrayList<String>>>
        get() = pickerList(Calendar.WEEK_OF_YEAR)

    private fun pickerList(period: Int): LiveData<LiveDataResult<ArrayList<String>>> {
        selectionList.clear()
        rangeTimestemps.clear()
        // Start of the oldest period. It is midnight of day 1 of the month, or of the locale's
        // first weekday, moved back 11 periods so the current period comes last.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (period == Calendar.MONTH) set(Calendar.DAY_OF_MONTH, 1)
            else set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            add(period, -(PERIOD_COUNT - 1))
        }
        val format = SimpleDateFormat(if (period == Calendar.MONTH) "MMMM yyyy" else "d MMM yyyy", Locale.getDefault())
        // Each period runs from its start to one millisecond before the next start; for a month
        // that is day 1 at 00:00:00.000 through the last day at 23:59:59.999.
        repeat(PERIOD_COUNT) {
            val from = start.timeInMillis
            val label = format.format(start.time)
            start.add(period, 1)
            val to = start.timeInMillis - 1
            // Month labels show month and year; week labels join the start and end days with a
            // dash.
            selectionList.add(
                if (period == Calendar.MONTH) label else "$label - ${format.format(to)}"
            )
            rangeTimestemps.add(Pair(from, to))
        }
        // The LiveData gets a copy, so its value does not change when the next picker read refills
        // selectionList.
        return MutableLiveData(LiveDataResult.Success(ArrayList(selectionList)))
    }

    fun getStates(range: Pair<Long, Long>): LiveData<LiveDataResult<MutableList<RAStateModel>>> {
        val data = MutableLiveData<LiveDataResult<MutableList<RAStateModel>>>()
        viewModelScope.launch {
            val states = withContext(Dispatchers.IO) { RAstatesRepo.getStates(range.first, range.second) }
            // A null or empty result gives an Error with the no-statistics message instead of
            // rows.
            if (states.isNullOrEmpty()) {
                data.value = LiveDataResult.Error(App.applicationContext().getString(R.string.ra_no_statistics_title))
            } else {
                val context = App.applicationContext()
                // Most frequent mode; ties go to the one seen first in states, so A, B, B, A gives
                // A. The !! holds because states is not empty here.
                val mode = states.groupingBy { it.mode }.eachCount().maxByOrNull { it.value }!!.key
                // Rows are: record count, total duration in minutes, pressure as sum over count in
                // mmHg (40, 50 and 45 give 135 / 3 = 45), and the mode's display title. The mode
                // must name a RecoveryModes constant, or valueOf throws.
                data.value = LiveDataResult.Success(
                    mutableListOf(
                        RAStateModel(R.string.ra_usage, states.size.toString()),
                        RAStateModel(
                            R.string.ra_routine_preferences_total_time_title,
                            "${states.sumOf { it.duration }} ${context.getString(R.string.ra_pre_routine_minutes)}"
                        ),
                        RAStateModel(
                            R.string.ra_pre_routine_pressure,
                            "${states.sumOf { it.pressure } / states.size} ${context.getString(R.string.ra_pre_routine_mmhg)}"
                        ),
                        RAStateModel(
                            R.string.routine_preferences_mode,
                            context.getString(SupportedRecoveryAirRoutines.getDisplayDetails(RecoveryModes.valueOf(mode)).title)
                        )
                    )
                )
            }
        }
        return data
    }

    companion object {
        /**
         * Number of periods each picker offers.
         */
        private const val PERIOD_COUNT = 12
    }
}
