package com.miravo.utils

/**
 * A version such as "2.1.9" or "4.0.2-beta". Parts are split on '.', '-' and '_'; numeric parts
 * compare by value ("2.10" > "2.9"), missing parts count as 0 ("1.0" == "1"), and a text part
 * ranks below any number or a missing part ("1.0-beta" < "1.0" < "1.0.1").
 */
class ComparableVersion(version: String?) : Comparable<ComparableVersion> {

    private val parts: List<String> = (version ?: "").trim().lowercase()
        .split('.', '-', '_').filter { it.isNotEmpty() }

    override fun compareTo(other: ComparableVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val result = comparePart(parts.getOrNull(i), other.parts.getOrNull(i))
            if (result != 0) return result
        }
        return 0
    }

    private fun comparePart(a: String?, b: String?): Int {
        val numA = a?.toBigIntegerOrNull()
        val numB = b?.toBigIntegerOrNull()
        return when {
            numA != null && numB != null -> numA.compareTo(numB)
            numA != null -> if (b == null) numA.signum() else 1
            numB != null -> if (a == null) -numB.signum() else -1
            a == null -> if (b == null) 0 else 1
            b == null -> -1
            else -> a.compareTo(b)
        }
    }

    override fun toString(): String = parts.joinToString(".")
}
