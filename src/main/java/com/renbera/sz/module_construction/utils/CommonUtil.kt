package com.renbera.sz.module_construction.utils

object CommonUtil {

    // Maps a status id to its display color; unknown ids fall back to grey.
    fun getColorValue(statusId: Int): String {
        return when (statusId) {
            2 -> "#1678FF"
            5 -> "#FF8462"
            // Several ids share one color here: 6 with 8, and 3 with 4.
            6,8 -> "#1BAC58"
            3, 4 -> "#DB5858"
            else -> "#666666"
        }
    }
}
