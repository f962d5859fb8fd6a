package com.talvalor.data.db

import androidx.room.TypeConverter

/**
 * Booleans are stored as 1 or 0; any non-zero value reads back as true.
 */
class BooleanConverter {
    @TypeConverter
    fun fromBoolean(value: Boolean): Int = if (value) 1 else 0

    /**
     * Testing for non-zero rather than 1 means any other stored integer still reads as true.
     */
    @TypeConverter
    fun toBoolean(value: Int): Boolean = value != 0
}
