/*
 * Lists the states of the push notification configuration, including two pending states.
 */
package de.cyverix.app.push

enum class PushNotificationConfigStatusEnum {
    Undefined,
    EnabledPending,
    Enabled,
    DisabledPending
}
