/*
 * Supplies configuration: one object per meeting id, plus one global configuration.
 */
package de.cyverix.app.common;

import de.cyverix.app.common.dom.GlobalConfig;
import de.cyverix.app.common.dom.MeetingConfig;

public interface AppConfig {
    MeetingConfig getMeetingConfig(String meetingId);

    GlobalConfig getGlobalConfig();
}
