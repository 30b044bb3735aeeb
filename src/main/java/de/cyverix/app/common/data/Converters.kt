/*
 * Maps entity field types that SQLite cannot store into TEXT or INTEGER columns and back, for Room
 * through the @TypeConverters registration on AppDatabase. Lists, maps and splits use Gson JSON,
 * DateTime uses ISO strings, enums use ordinals and booleans use 0/1. The two overlay value types
 * use small comma-separated formats held by the options and location columns that migration 16_17
 * created. Each pair must round-trip, because Room writes with one function and reads with its
 * partner.
 */
package de.cyverix.app.common.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.cyverix.app.common.dom.Split
import de.cyverix.app.map.dom.Icon
import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

object Converters {
    @TypeConverter
    @JvmStatic
    fun stringListToString(value: List<String>?): String? =
        if (value == null) null
        else Gson().toJson(value) ?: "[]"

    /**
     * A null or blank column reads as a null list rather than an empty one.
     */
    @TypeConverter
    @JvmStatic
    fun stringToListString(value: String?): List<String>? =
        if (value == null || value.isBlank()) null
        else Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)

    @TypeConverter
    @JvmStatic
    fun mutableMapToString(map: Map<String, Any>): String = Gson().toJson(map)

    @TypeConverter
    @JvmStatic
    fun stringToMutableMap(value: String): Map<String, Any> = Gson().fromJson(value, object : TypeToken<MutableMap<String, Any>>() {}.type)

    @TypeConverter
    @JvmStatic
    fun dateTimeToString(value: DateTime?): String? = value?.toString()

    /**
     * dateTimeToString writes ISO-8601 with the zone offset. withOffsetParsed keeps that offset on
     * the parsed value instead of shifting it to the default zone, so a time stored with +03:00
     * reads back with +03:00.
     */
    @TypeConverter
    @JvmStatic
    fun stringToDateTime(value: String?): DateTime? = value?.let {
        val formatter = ISODateTimeFormat.dateTimeParser()
        // parse with a formatter that keeps the offset given in the string
        formatter.withOffsetParsed().parseDateTime(it)
    }

    /**
     * Ordinal storage means that reordering or inserting enum constants changes the meaning of
     * stored rows. A stored number outside the constant range throws on read.
     */
    @TypeConverter
    @JvmStatic
    fun intToMessageTypeEnum(value: Int) = enumValues<MessageTypeEnum>()[value]

    @TypeConverter
    @JvmStatic
    fun messageTypeEnumToInt(value: MessageTypeEnum) = value.ordinal

    @TypeConverter
    @JvmStatic
    fun intToPushNotificationConfigStatusEnum(value: Int) = enumValues<PushNotificationConfigStatusEnum>()[value]

    @TypeConverter
    @JvmStatic
    fun pushNotificationConfigStatusEnumToInt(value: PushNotificationConfigStatusEnum) = value.ordinal

    @TypeConverter
    @JvmStatic
    fun splitListToString(value: List<Split>?): String? = Gson().toJson(value)

    @TypeConverter
    @JvmStatic
    fun stringToSplitList(value: String?): List<Split> {
        val type = object : TypeToken<List<Split>>() {}.type
        return if (value != null && !value.isBlank()) Gson().fromJson<List<Split>>(value, type)!! else listOf()
    }

    /**
     * A null list is stored as an empty string. stringToIconList reads that back as an empty list,
     * not null.
     */
    @TypeConverter
    @JvmStatic
    fun iconListToString(list: List<Icon>?): String {
        if (list == null) return ""
        val type = object : TypeToken<List<Icon>>(){}.type
        return Gson().toJson(list, type)
    }

    @TypeConverter
    @JvmStatic
    fun stringToIconList(listString: String): List<Icon> {
        if (listString.isNotBlank()) {
            val type = object : TypeToken<List<Icon>>(){}.type
            return Gson().fromJson<List<Icon>>(listString, type)!!
        }
        return listOf()
    }

    @TypeConverter
    @JvmStatic
    fun stringToBooleanMap(value: String) = Gson().fromJson(value, object : TypeToken<Map<String, Boolean>>() {}.type) as Map<String, Boolean>

    @TypeConverter
    @JvmStatic
    fun booleanMapToString(map: Map<String, Boolean>?): String = Gson().toJson(map)

    @TypeConverter
    @JvmStatic
    fun intToBool(value: Int): Boolean = value != 0

    @TypeConverter
    @JvmStatic
    fun boolToInt(value: Boolean): Int = if (value) 1 else 0

    @TypeConverter
    @JvmStatic
    fun overlayCategoryOptionsToString(options: OverlayCategoryData.Options) =
        options.defaultActive.toString() + "," + options.fixed + "," + options.sortIndex

    /**
     * For example, "true,false,3" yields Options(true, false, 3). A part count other than three,
     * or a non-integer third part, yields the default Options(). Any text other than "true" reads
     * as false.
     */
    @TypeConverter
    @JvmStatic
    fun stringToOverlayCategoryOptions(string: String): OverlayCategoryData.Options {
        val parts = string.split(",")
        return try {
            if (parts.size != 3)
                OverlayCategoryData.Options()
            else
                OverlayCategoryData.Options(parts[0].toBoolean(), parts[1].toBoolean(), parts[2].toInt())
        } catch (ex: Exception) {
            OverlayCategoryData.Options()
        }
    }

    @TypeConverter
    @JvmStatic
    fun overlayLocationToString(location: OverlayData.Location) = location.toString()

    /**
     * For example, "1.5, 2.25" yields Location(1.5, 2.25). Fewer than two parts or non-numeric
     * text falls back to the default Location().
     */
    @TypeConverter
    @JvmStatic
    fun stringToOverlayLocation(string: String): OverlayData.Location {
        val parts = string.split(", ")
        return try {
            OverlayData.Location(parts[0].toDouble(), parts[1].toDouble())
        } catch (ex: Exception) {
            OverlayData.Location()
        }
    }

    @TypeConverter
    @JvmStatic
    fun privacyDataListToString(value: List<PrivacyData>): String = Gson().toJson(value)

    /**
     * The '[]' default from migration 18_19 parses to an empty list. A null or blank value also
     * yields a new empty mutable list.
     */
    @TypeConverter
    @JvmStatic
    fun stringToPrivacyDataList(value: String?): MutableList<PrivacyData> {
        val type = object : TypeToken<List<PrivacyData>>() {}.type
        return if (value != null && !value.isBlank()) Gson().fromJson<MutableList<PrivacyData>>(value, type)!! else mutableListOf()
    }
}
