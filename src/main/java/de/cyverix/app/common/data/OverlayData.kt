/*
 * Describes one overlay point on the map for a meeting and category. The same class is a Room row
 * in overlays and a Gson model. It can be built from a map-layer overlay through the secondary
 * constructor. Its position is kept as a nested Location, and rows are tied to overlayCategories
 * through foreign keys.
 */
package de.cyverix.app.common.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.map.dom.Icon
import java.io.Serializable

/**
 * With meetingId and categoryId as the primary key, a meeting holds at most one overlay for each
 * category. The two foreign keys are separate single-column references: meetingId points at
 * overlayCategories.meetingId, and categoryId points at overlayCategories.id.
 */
@Entity(tableName = "overlays",
        primaryKeys = ["meetingId", "categoryId"],
        indices = [Index(value = ["meetingId"]), Index(value = ["categoryId"])],
        foreignKeys = [
            ForeignKey(entity = OverlayCategoryData::class,
                    parentColumns = ["meetingId"],
                    childColumns = ["meetingId"]
            ),
            ForeignKey(entity = OverlayCategoryData::class,
            parentColumns = ["id"],
            childColumns = ["categoryId"]
            )
        ])
data class OverlayData(
        @Expose
        @SerializedName("meetingId")
        var meetingId: String = "",
        @Expose
        @SerializedName("categoryId")
        var categoryId: String = "",
        @Expose
        @SerializedName("title")
        val title: String = "",
        @Expose
        @SerializedName("titleShort")
        val titleShort: String? = null,
        @Expose
        @SerializedName("description")
        val description: String? = null,
        @Expose
        @SerializedName("descriptionHtml")
        val descriptionHtml: String? = null,
        @Expose
        @SerializedName("contactUrl")
        val contactUrl: String? = null,
        @Expose
        @SerializedName("contactPhone")
        val contactPhone: String? = null,
        @Expose
        @SerializedName("location")
        val location: Location = Location(),
        @Expose
        @SerializedName("icons")
        val icons: List<Icon> = emptyList()
) {
    /**
     * Takes meetingId and categoryId from the caller rather than from the overlay, and copies the
     * overlay's coordinates into a new Location.
     */
    constructor(meetingId: String, categoryId: String, overlay: de.cyverix.app.map.dom.Overlay) : this(
            meetingId, categoryId, overlay.title, overlay.titleShort, overlay.description, overlay.descriptionHtml,
            overlay.contactUrl, overlay.contactPhone, Location(overlay.location.lat, overlay.location.lng), overlay.icons)

    /**
     * Unlike the enclosing row class, Location implements Serializable.
     */
    data class Location (
            @Expose
            @SerializedName("lat")
            val lat: Double = 50.0,
            @Expose
            @SerializedName("lng")
            val lng: Double = 7.0
    ) : Serializable {
        // Formats as latitude, then comma and space, then longitude, so Location(50.0, 7.0) prints
        // as "50.0, 7.0".
        override fun toString(): String {
            return "$lat, $lng"
        }
    }
}
