/*
 * Describes one overlay category of a meeting. The same class serves as a Room row in
 * overlayCategories and as a Gson model through the exposed field names. The secondary constructor
 * builds it from a map-layer category. The nested Options object carries the display flags and
 * sort order.
 */
package de.cyverix.app.common.data

import androidx.room.Entity
import androidx.room.Index
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.map.dom.Icon
import java.io.Serializable

/**
 * The key is the pair of meetingId and id, so the same category id can be stored once for each
 * meeting. The meetingId index supports lookups that filter by meeting alone.
 */
@Entity(tableName = "overlayCategories",
        primaryKeys = ["meetingId", "id"],
        indices = [Index(value = ["meetingId"])])
data class OverlayCategoryData(
        @Expose
        @SerializedName("meetingId")
        var meetingId: String = "",
        @Expose
        @SerializedName("id")
        val id: String = "",
        @Expose
        @SerializedName("title")
        val title: String? = null,
        @Expose
        @SerializedName("description")
        val description: String? = null,
        @Expose
        @SerializedName("options")
        val options: Options = Options(),
        @Expose
        @SerializedName("icons")
        val icons: List<Icon> = emptyList()

) : Serializable {
    /**
     * Copies the category field by field, rebuilding its options as this class's Options and tying
     * the row to the given meeting.
     */
    constructor(category: de.cyverix.app.map.dom.OverlayCategory, meetingId: String) : this(
            meetingId, category.id, category.title, category.description,
            Options(category.options.defaultActive, category.options.fixed, category.options.sortIndex), category.icons)

    /**
     * When no arguments are given, a category is active by default, not fixed, and has sortIndex
     * 0.
     */
    data class Options(
            @Expose
            @SerializedName("defaultActive")
            val defaultActive: Boolean = true,
            @Expose
            @SerializedName("fixed")
            val fixed: Boolean = false,
            @Expose
            @SerializedName("sortIndex")
            val sortIndex: Int = 0
    ) : Serializable
}
