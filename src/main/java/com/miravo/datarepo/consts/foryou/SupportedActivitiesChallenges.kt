/*
 * Builds the fixed catalogues of pains, ailments, wellness topics and activities shown in the For
 * You area, plus the two add-recent section headers, as AAPWModel and AddRecentModel values. Every
 * getter creates new objects on each call and reads display text through
 * App.applicationContext().getString at that moment, so results follow the current locale and
 * nothing is cached or shared between callers. The pain and ailment lists keep their "No ..."
 * entry at index 0, and getChronicList relies on that when it trims the entry for the add-recent
 * flow. getChronicList, getAllChallenges and getMatchAPW combine or search these lists, while
 * getMatchModel falls back to an empty AAPWModel() rather than null.
 */
package com.miravo.datarepo.consts.foryou

import com.miravo.App
import com.miravo.R
import com.miravo.datarepo.api.retrofit.model.foryou.AAPWModel
import com.miravo.datarepo.api.retrofit.model.foryou.AddRecentModel
import com.miravo.ui.home.foryou.addrecent.AddRecentFragment

/**
 * Holds no mutable state: the only stored values are the two private tab constants, so its methods
 * can be called in any order and from any caller without affecting each other.
 */
object SupportedActivitiesChallenges {

    /**
     * Private, so the seven wellness entries reach callers only through getChronicList (for tab
     * positions other than 0 and 1), getAllChallenges and getMatchAPW with "Wellness". Unlike
     * pains and ailments it has no leading "No ..." entry, which is why getChronicList never trims
     * it.
     */
    private fun getAllWellnessList(): List<AAPWModel> {
        return listOf(
            AAPWModel("Burnout", App.applicationContext().getString(R.string.foryou_wellness_burnout), false, R.drawable.ic_foryou_wellness_burnout),
            AAPWModel(
                "General Well-Being", App.applicationContext().getString(R.string.foryou_wellness_general_well_being), false, R.drawable.ic_foryou_wellness_general_well_being),
            AAPWModel("Jetlag", App.applicationContext().getString(R.string.foryou_wellness_jetlag), false, R.drawable.ic_foryou_wellness_jetlag),
            AAPWModel("Mindfulness", App.applicationContext().getString(R.string.foryou_wellness_mindfulness), false, R.drawable.ic_foryou_wellness_mindfulness),
            AAPWModel("Poor Sleep", App.applicationContext().getString(R.string.foryou_wellness_poor_sleep), false, R.drawable.ic_foryou_wellness_poor_sleep),
            AAPWModel("Relaxation", App.applicationContext().getString(R.string.foryou_wellness_relaxation), false, R.drawable.ic_foryou_wellness_relaxation),
            AAPWModel("Travel", App.applicationContext().getString(R.string.foryou_wellness_travel), false, R.drawable.ic_foryou_wellness_travel)
        )
    }

    // Source of all ailment categories;
    fun getAllAilmentsList(): List<AAPWModel> {
        // Index 0 must stay "No Ailment": getChronicList removes position 0 for add recent, and
        // getNoAilmentsList builds the same entry separately, so inserting anything before it
        // would drop a real ailment instead. The third constructor argument is false in every
        // entry here and in the other lists of this object.
        return listOf(
            AAPWModel("No Ailment", App.applicationContext().getString(R.string.foryou_ailment_no_ailment), false, R.drawable.ic_foryou_ailment_no_ailment),
            AAPWModel("Carpal Tunnel", App.applicationContext().getString(R.string.foryou_ailment_carpal_tunnel), false, R.drawable.ic_foryou_ailment_carpal_tunnel),
            AAPWModel("Golfer's Elbow", App.applicationContext().getString(R.string.foryou_ailment_golfers_elbow), false, R.drawable.ic_foryou_ailment_golfers_elbow),
            AAPWModel("Knots", App.applicationContext().getString(R.string.foryou_ailment_knots), false, R.drawable.ic_foryou_ailment_knots),
            AAPWModel("Muscle Cramps", App.applicationContext().getString(R.string.foryou_ailment_muscle_cramps), false, R.drawable.ic_foryou_ailment_muscle_cramps),
            AAPWModel("Plantar Fasciitis", App.applicationContext().getString(R.string.foryou_ailment_plantar_fasciitis), false, R.drawable.ic_foryou_ailment_plantar_fasciitis),
            AAPWModel("Sciatica", App.applicationContext().getString(R.string.foryou_ailment_sciatica), false, R.drawable.ic_foryou_ailment_sciatica),
            AAPWModel("Shin Splints", App.applicationContext().getString(R.string.foryou_ailment_shin_splints), false, R.drawable.ic_foryou_ailment_shin_splints),
            AAPWModel("Tech Neck", App.applicationContext().getString(R.string.foryou_ailment_tech_neck), false, R.drawable.ic_foryou_ailment_tech_neck),
            AAPWModel("Tennis Elbow", App.applicationContext().getString(R.string.foryou_ailment_tennis_elbow), false, R.drawable.ic_foryou_ailment_tennis_elbow)
        )
    }

    /**
     * Keep "No Pain" first for the same reason as the ailment list: getChronicList(0, true)
     * deletes index 0, turning these 14 entries into 13 starting at "Ankle Pain". getAllChallenges
     * places this list first, so its entries come before any ailment or wellness entry in that
     * combined list.
     */
    fun getAllPainsList() : List<AAPWModel> {
        return listOf(
            AAPWModel("No Pain", App.applicationContext().getString(R.string.foryou_pain_no_pain), false, R.drawable.ic_foryou_pain_no_pain),
            AAPWModel("Ankle Pain", App.applicationContext().getString(R.string.foryou_pain_ankle_pain), false, R.drawable.ic_foryou_pain_ankle),
            AAPWModel("Calf Pain", App.applicationContext().getString(R.string.foryou_pain_calf_pain), false, R.drawable.ic_foryou_pain_calf_pain),
            AAPWModel("Elbow Pain", App.applicationContext().getString(R.string.foryou_pain_elbow_pain), false, R.drawable.ic_foryou_pain_elbow_pain),
            AAPWModel("Foot Pain", App.applicationContext().getString(R.string.foryou_pain_foot_pain), false, R.drawable.ic_foryou_pain_foot_pain),
            AAPWModel("Hip Pain", App.applicationContext().getString(R.string.foryou_pain_hip_pain), false, R.drawable.ic_foryou_pain_hip_pain),
            AAPWModel("Knee Pain", App.applicationContext().getString(R.string.foryou_pain_knee_pain), false, R.drawable.ic_foryou_pain_knee_pain),
            AAPWModel("Lower Back Pain", App.applicationContext().getString(R.string.foryou_pain_lower_back_pain), false, R.drawable.ic_foryou_pain_lower_back_pain),
            AAPWModel("Mid Back Pain", App.applicationContext().getString(R.string.foryou_pain_mid_back_pain), false, R.drawable.ic_foryou_pain_mid_back_pain),
            AAPWModel("Neck Pain", App.applicationContext().getString(R.string.foryou_pain_neck_pain), false, R.drawable.ic_foryou_pain_neck_pain),
            AAPWModel("Shin Pain", App.applicationContext().getString(R.string.foryou_pain_shin_pain), false, R.drawable.ic_foryou_pain_shin_pain),
            AAPWModel("Shoulder Pain", App.applicationContext().getString(R.string.foryou_pain_shoulder_pain), false, R.drawable.ic_foryou_pain_shoulder_pain),
            AAPWModel("Upper Back Pain", App.applicationContext().getString(R.string.foryou_pain_upper_back_pain), false, R.drawable.ic_foryou_pain_upper_back_pain),
            AAPWModel("Wrist Pain", App.applicationContext().getString(R.string.foryou_pain_wrist_pain), false, R.drawable.ic_foryou_pain_wrist_pain)
        )
    }

    /**
     * Rebuilds the full activity list on every read, like the function it delegates to, so a
     * caller reading it repeatedly pays for a new list and fresh string lookups each time.
     */
    val allActivitiesList: List<AAPWModel>
        /**
         * The JvmName is needed because the default JVM getter for allActivitiesList would be
         * named getAllActivitiesList, the same signature as the function below, which Kotlin
         * rejects as a platform declaration clash. Java callers see this getter as
         * allActivities().
         */
        @JvmName("allActivities") get() = getAllActivitiesList()

    /**
     * Only nine activities pass a fifth argument of true: Cycling, Elliptical, Equestrian, Hiking,
     * Rowing, Running, Skating, Swimming and Walking; all others rely on that parameter's default.
     * After the leading "No Activities", entries are alphabetical by key. No search helper in this
     * object covers activities, since getMatchAPW only handles pains, ailments and wellness.
     */
    fun getAllActivitiesList() : List<AAPWModel> {
        return listOf(
            AAPWModel("No Activities", App.applicationContext().getString(R.string.foryou_activity_no_activities), false, R.drawable.ic_foryou_activity_no_activities),
            AAPWModel("Aerobics", App.applicationContext().getString(R.string.foryou_activity_aerobics), false, R.drawable.ic_foryou_activity_aerobics),
            AAPWModel("American Football", App.applicationContext().getString(R.string.foryou_activity_american_football), false, R.drawable.ic_foryou_activity_american_football),
            AAPWModel("Archery", App.applicationContext().getString(R.string.foryou_activity_archery), false, R.drawable.ic_foryou_activity_archery),
            AAPWModel("Australian Football", App.applicationContext().getString(R.string.foryou_activity_australian_football), false, R.drawable.ic_foryou_activity_australian_football),
            AAPWModel("Badminton", App.applicationContext().getString(R.string.foryou_activity_badminton), false, R.drawable.ic_foryou_activity_badminton),
            AAPWModel("Barre", App.applicationContext().getString(R.string.foryou_activity_barre), false, R.drawable.ic_foryou_activity_barre),
            AAPWModel("Baseball", App.applicationContext().getString(R.string.foryou_activity_baseball), false, R.drawable.ic_foryou_activity_baseball),
            AAPWModel("Basketball", App.applicationContext().getString(R.string.foryou_activity_basketball), false, R.drawable.ic_foryou_activity_basketball),
            AAPWModel("Biathlon", App.applicationContext().getString(R.string.foryou_activity_biathlon), false, R.drawable.ic_foryou_activity_biathlon),
            AAPWModel("Bowling", App.applicationContext().getString(R.string.foryou_activity_bowling), false, R.drawable.ic_foryou_activity_bowling),
            AAPWModel("Boxing", App.applicationContext().getString(R.string.foryou_activity_boxing), false, R.drawable.ic_foryou_activity_boxing),
            AAPWModel("Climbing", App.applicationContext().getString(R.string.foryou_activity_climbing), false, R.drawable.ic_foryou_activity_climbing),
            AAPWModel("Combat Sports", App.applicationContext().getString(R.string.foryou_activity_combat_sports), false, R.drawable.ic_foryou_activity_combat_sports),
            AAPWModel("Core Workout", App.applicationContext().getString(R.string.foryou_activity_core_workout), false, R.drawable.ic_foryou_activity_core_workout),
            AAPWModel("Cricket", App.applicationContext().getString(R.string.foryou_activity_cricket), false, R.drawable.ic_foryou_activity_cricket),
            AAPWModel("Crossfit", App.applicationContext().getString(R.string.foryou_activity_crossfit), false, R.drawable.ic_foryou_activity_crossfit),
            AAPWModel("Curling", App.applicationContext().getString(R.string.foryou_activity_curling), false, R.drawable.ic_foryou_activity_curling),
            AAPWModel("Cycling", App.applicationContext().getString(R.string.foryou_activity_cycling), false, R.drawable.ic_foryou_activity_cycling, true),
            AAPWModel("Dance", App.applicationContext().getString(R.string.foryou_activity_dance), false, R.drawable.ic_foryou_activity_dance),
            AAPWModel("Diving", App.applicationContext().getString(R.string.foryou_activity_diving), false, R.drawable.ic_foryou_activity_diving),
            AAPWModel("Elliptical", App.applicationContext().getString(R.string.foryou_activity_elliptical), false, R.drawable.ic_foryou_activity_elliptical, true),
            AAPWModel("Equestrian", App.applicationContext().getString(R.string.foryou_activity_equestrian), false, R.drawable.ic_foryou_activity_equestrian, true),
            AAPWModel("Fencing", App.applicationContext().getString(R.string.foryou_activity_fencing), false, R.drawable.ic_foryou_activity_fencing),
            AAPWModel("Fishing", App.applicationContext().getString(R.string.foryou_activity_fishing), false, R.drawable.ic_foryou_activity_fishing),
            AAPWModel("Gaming", App.applicationContext().getString(R.string.foryou_activity_gaming), false, R.drawable.ic_foryou_activity_gaming),
            AAPWModel("Golf", App.applicationContext().getString(R.string.foryou_activity_golf), false, R.drawable.ic_foryou_activity_golf),
            AAPWModel("Gymnastics", App.applicationContext().getString(R.string.foryou_activity_gymnastics), false, R.drawable.ic_foryou_activity_gymnastics),
            AAPWModel("Handball", App.applicationContext().getString(R.string.foryou_activity_handball), false, R.drawable.ic_foryou_activity_handball),
            AAPWModel("Hiking", App.applicationContext().getString(R.string.foryou_activity_hiking), false, R.drawable.ic_foryou_activity_hiking, true),
            AAPWModel("Hockey", App.applicationContext().getString(R.string.foryou_activity_hockey), false, R.drawable.ic_foryou_activity_hockey),
            AAPWModel("Hunting", App.applicationContext().getString(R.string.foryou_activity_hunting), false, R.drawable.ic_foryou_activity_hunting),
            AAPWModel("Jump Rope", App.applicationContext().getString(R.string.foryou_activity_jump_rope), false, R.drawable.ic_foryou_activity_jump_rope),
            AAPWModel("Kickboxing", App.applicationContext().getString(R.string.foryou_activity_kickboxing), false, R.drawable.ic_foryou_activity_kickboxing),
            AAPWModel("Lacrosse", App.applicationContext().getString(R.string.foryou_activity_lacrosse), false, R.drawable.ic_foryou_activity_lacrosse),
            AAPWModel("Mobility Workout", App.applicationContext().getString(R.string.foryou_activity_mobility_workout), false, R.drawable.ic_foryou_activity_mobility_workout),
            AAPWModel("Pilates", App.applicationContext().getString(R.string.foryou_activity_pilates), false, R.drawable.ic_foryou_activity_pilates),
            AAPWModel("Racquetball", App.applicationContext().getString(R.string.foryou_activity_racquetball), false, R.drawable.ic_foryou_activity_racquetball),
            AAPWModel("Rowing", App.applicationContext().getString(R.string.foryou_activity_rowing), false, R.drawable.ic_foryou_activity_rowing, true),
            AAPWModel("Rugby", App.applicationContext().getString(R.string.foryou_activity_rugby), false, R.drawable.ic_foryou_activity_rugby),
            AAPWModel("Running", App.applicationContext().getString(R.string.foryou_activity_running), false, R.drawable.ic_foryou_activity_running, true),
            AAPWModel("Sailing", App.applicationContext().getString(R.string.foryou_activity_sailing), false, R.drawable.ic_foryou_activity_sailing),
            AAPWModel("Skating", App.applicationContext().getString(R.string.foryou_activity_skating), false, R.drawable.ic_foryou_activity_skating, true),
            AAPWModel("Skiing", App.applicationContext().getString(R.string.foryou_activity_skiing), false, R.drawable.ic_foryou_activity_skiing),
            AAPWModel("Sledding", App.applicationContext().getString(R.string.foryou_activity_sledding), false, R.drawable.ic_foryou_activity_sledding),
            AAPWModel("Snow Sports", App.applicationContext().getString(R.string.foryou_activity_snow_sports), false, R.drawable.ic_foryou_activity_snow_sports),
            AAPWModel("Snowboarding", App.applicationContext().getString(R.string.foryou_activity_snowboarding), false, R.drawable.ic_foryou_activity_snowboarding),
            AAPWModel("Soccer", App.applicationContext().getString(R.string.foryou_activity_soccer), false, R.drawable.ic_foryou_activity_soccer),
            AAPWModel("Softball", App.applicationContext().getString(R.string.foryou_activity_softball), false, R.drawable.ic_foryou_activity_softball),
            AAPWModel("Squash", App.applicationContext().getString(R.string.foryou_activity_squash), false, R.drawable.ic_foryou_activity_squash),
            AAPWModel("Stairs", App.applicationContext().getString(R.string.foryou_activity_stairs), false, R.drawable.ic_foryou_activity_stairs),
            AAPWModel("Strength and Conditioning", App.applicationContext().getString(R.string.foryou_activity_strength_and_conditioning), false, R.drawable.ic_foryou_activity_strength_and_conditioning),
            AAPWModel("Surfing", App.applicationContext().getString(R.string.foryou_activity_surfing), false, R.drawable.ic_foryou_activity_surfing),
            AAPWModel("Swimming", App.applicationContext().getString(R.string.foryou_activity_swimming), false, R.drawable.ic_foryou_activity_swimming, true),
            AAPWModel("Table Tennis", App.applicationContext().getString(R.string.foryou_activity_table_tennis), false, R.drawable.ic_foryou_activity_table_tennis),
            AAPWModel("Tennis", App.applicationContext().getString(R.string.foryou_activity_tennis), false, R.drawable.ic_foryou_activity_tennis),
            AAPWModel("Track and Field", App.applicationContext().getString(R.string.foryou_activity_track_and_field), false, R.drawable.ic_foryou_activity_track_and_field),
            AAPWModel("Volleyball", App.applicationContext().getString(R.string.foryou_activity_volleyball), false, R.drawable.ic_foryou_activity_volleyball),
            AAPWModel("Walking", App.applicationContext().getString(R.string.foryou_activity_walking), false, R.drawable.ic_foryou_activity_walking, true),
            AAPWModel("Weightlifting", App.applicationContext().getString(R.string.foryou_activity_weightlifting), false, R.drawable.ic_foryou_activity_weightlifting),
            AAPWModel("Wheelchair", App.applicationContext().getString(R.string.foryou_activity_wheelchair), false, R.drawable.ic_foryou_activity_wheelchair),
            AAPWModel("Workout", App.applicationContext().getString(R.string.foryou_activity_workout), false, R.drawable.ic_foryou_activity_workout),
            AAPWModel("Yoga", App.applicationContext().getString(R.string.foryou_activity_yoga), false, R.drawable.ic_foryou_activity_yoga)
        )
    }

    //All no ___ (activities)(pains)(ailment) list;
    fun getNoActivitiesList(): List<AAPWModel> {
        // The key here is "No Regular Activities", while the first entry of getAllActivitiesList
        // uses "No Activities" with the same string resource and icon. The two entries therefore
        // look identical on screen, but any comparison by key tells them apart. A new one-element
        // list is returned on each call.
        return arrayListOf(AAPWModel("No Regular Activities", App.applicationContext().getString(R.string.foryou_activity_no_activities), false, R.drawable.ic_foryou_activity_no_activities))
    }

    fun getNoPainList(): List<AAPWModel> {
        // Builds an entry with the same arguments as the first element of getAllPainsList,
        // returned as a new one-element list on each call.
        return arrayListOf( AAPWModel("No Pain",  App.applicationContext().getString(R.string.foryou_pain_no_pain), false, R.drawable.ic_foryou_pain_no_pain))
    }

    fun getNoAilmentsList() : List<AAPWModel> {
        // Same arguments as index 0 of getAllAilmentsList; keep the two in step if either changes.
        return arrayListOf(AAPWModel("No Ailment", App.applicationContext().getString(R.string.foryou_ailment_no_ailment), false, R.drawable.ic_foryou_ailment_no_ailment))
    }

    //Add-recent sections for activities and challenges;
    fun getAddRecentList() : ArrayList<AddRecentModel> {
        // Returns a mutable ArrayList, so callers may add or reorder sections without affecting
        // later calls.
        val addRecentList = arrayListOf<AddRecentModel>()

        // The activity section gets id 0. viewItemState is read from
        // AddRecentFragment.addRecentState at the moment this method runs, and both sections
        // receive the value read then.
        addRecentList.add(AddRecentModel(
            id = 0,
            title = App.applicationContext().getString(R.string.add_recent_my_activities),
            viewItemState = AddRecentFragment.addRecentState,
            actionText = App.applicationContext().getString(R.string.activity_add_recent),
            recent = App.applicationContext().getString(R.string.for_you_tab_recent_activity),
            infoTitle = App.applicationContext().getString(R.string.add_recent_activity_info_title),
            infoDesc = App.applicationContext().getString(R.string.add_recent_activity_info_subtitle)
        ))

        // The challenge section uses id 1 and reads the same addRecentState, so both sections
        // start in the same view state. Its action text comes from the pain resource, while its
        // title and info texts come from the challenge resources.
        addRecentList.add(AddRecentModel(
            id = 1,
            title = App.applicationContext().getString(R.string.add_recent_my_challenges),
            viewItemState = AddRecentFragment.addRecentState,
            actionText = App.applicationContext().getString(R.string.pain_add_recent),
            recent = App.applicationContext().getString(R.string.for_you_tab_recent_challenge),
            infoTitle = App.applicationContext().getString(R.string.add_recent_challenge_info_title),
            infoDesc = App.applicationContext().getString(R.string.add_recent_challenge_info_subtitle)
        ))

        return addRecentList
    }

    /**
     * Private tab positions used only by getChronicList's when. Callers pass raw ints, so these
     * values must match the tab order the caller uses.
     */
    private const val TAB1_INDEX = 0
    private const val TAB2_INDEX = 1

    // Tab 0 is pains, tab 1 ailments, any other wellness; for add recent the leading "no ..." entry is dropped;
    fun getChronicList(tabPosition: Int, isAddRecent: Boolean) : List<AAPWModel> {
        // Any position other than 0 or 1, including negatives, falls to the wellness list, and
        // isAddRecent is then ignored. Example: getChronicList(2, true) and getChronicList(-1,
        // false) both return all seven wellness entries.
        return when (tabPosition) {
            TAB1_INDEX -> {
                if (isAddRecent) {  //Pains
                    // removeAt(0) runs on the new mutable list made by toMutableList, not on the
                    // list returned by getAllPainsList. It relies on "No Pain" sitting at index 0.
                    getAllPainsList().toMutableList().apply { removeAt(0) }
                } else {
                    getAllPainsList()
                }
            }
            TAB2_INDEX ->   {
                if (isAddRecent) {   //Ailment
                    // Same trimming as the pain branch: the 10 ailments become 9, starting at
                    // "Carpal Tunnel".
                    getAllAilmentsList().toMutableList().apply { removeAt(0) }
                } else {
                    getAllAilmentsList()
                }
            }
            else -> getAllWellnessList()
        }
    }

    //All pain, ailment and wellness challenges;
    fun getAllChallenges() : List<AAPWModel> {
        // Result order is pains, ailments, wellness: 14 + 10 + 7 = 31 entries. "No Pain" and "No
        // Ailment" are not filtered out here, and activities are not included.
        return arrayListOf<AAPWModel>().apply {
            addAll(getAllPainsList())
            addAll(getAllAilmentsList())
            addAll(getAllWellnessList())
        }
    }

    //Return a matching model;
    fun getMatchModel(list: List<AAPWModel>, idType: String) : AAPWModel {
        // Linear scan that returns the first model whose idType equals the argument exactly, using
        // case-sensitive String equality. When keys are duplicated, the earliest one wins.
        list.forEach { model ->
            if (model.idType == idType) {
                return model
            }
        }
        // No match and an empty list both yield a new default AAPWModel rather than null. Callers
        // therefore can't test the result for null to detect a miss and must inspect its fields
        // instead.
        return AAPWModel()
    }

    /**
     * Looks up one challenge by category and key, rebuilding the whole category list on each call.
     * The category must be exactly "Pains", "Ailment" or "Wellness". Any other value, such as
     * "Ailments", "pains" or an activity category, returns a default AAPWModel without searching,
     * whatever idType is passed.
     */
    fun getMatchAPW(type: String, idType: String) : AAPWModel {
        return when (type) {
             "Pains"    -> getMatchModel(getAllPainsList(), idType)
             "Ailment"  -> getMatchModel(getAllAilmentsList(), idType)
             "Wellness" -> getMatchModel(getAllWellnessList(), idType)
             else                -> { AAPWModel() }
        }
    }
}
