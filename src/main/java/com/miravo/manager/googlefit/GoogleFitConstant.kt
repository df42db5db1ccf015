/*
 * Supplies a fixed table mapping activity names to integer ids. A new map is built on every call,
 * so callers that look up repeatedly can keep the result.
 */
package com.miravo.manager.googlefit

/**
 * Maps the activity names the API uses to Google Fit activity type ids.
 */
class GoogleFitConstant {
    /**
     * Keys match exactly, case included. A name not in the table gives null from get, and
     * iteration follows the listed order.
     */
    fun getActivityNamesForAPI(): Map<String, Int> = mapOf(
        "Aerobics" to 9, "American Football" to 27, "Archery" to 119, "Australian Football" to 28,
        "Badminton" to 10, "Baseball" to 11, "Basketball" to 12, "Biathlon" to 13, "Boxing" to 20,
        "Climbing" to 52, "Combat Sports" to 44, "Cricket" to 23, "Crossfit" to 113, "Curling" to 106,
        "Cycling" to 1, "Dance" to 24, "Diving" to 102, "Elliptical" to 25, "Equestrian" to 37,
        "Fencing" to 26, "Golf" to 32, "Gymnastics" to 33, "Handball" to 34, "Hiking" to 35,
        "Hockey" to 36, "Jump Rope" to 39, "Kickboxing" to 42, "Pilates" to 49, "Racquetball" to 51,
        "Rowing" to 53, "Rugby" to 55, "Running" to 8, "Sailing" to 59, "Skating" to 62,
        "Skiing" to 65, "Sledding" to 71, "Snowboarding" to 73, "Soccer" to 29, "Softball" to 120,
        "Squash" to 76, "Stairs" to 77, "Strength and Conditioning" to 80, "Surfing" to 81,
        "Swimming" to 82, "Table Tennis" to 85, "Tennis" to 87, "Volleyball" to 89, "Walking" to 7,
        "Weightlifting" to 97, "Wheelchair" to 98, "Yoga" to 100
    )
}
