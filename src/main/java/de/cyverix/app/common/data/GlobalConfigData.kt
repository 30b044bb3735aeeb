/*
 * Room row of the global config for one apiKey: the raw JSON plus the time of the next request.
 */
package de.cyverix.app.common.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.cyverix.app.common.dom.GlobalConfig

@Entity(tableName = "globalconfig")
data class GlobalConfigData(
    @PrimaryKey
    val apiKey: String,
    val nextRequest: Long,
    val json: String
) {
    /**
     * Parsed with the shared Gson on every access and never cached, so each read costs a full
     * parse.
     */
    val globalConfig: GlobalConfig
        get() = MeetingData.gson.fromJson(json, GlobalConfig::class.java)
}
