/*
 * Keeps one process-wide AWS push configuration: fixed identifiers and region, plus a credentials
 * provider and environment name that other code sets at runtime.
 */
package de.cyverix.app.push

import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.regions.Regions

object AWSUtils : AWSUtilsBase {

    const val COGNITO_IDENTITY_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID"
    const val PLATFORM_APPLICATION_ARN = "YOUR_PLATFORM_APPLICATION_ARN"
    val REGION: Regions = Regions.EU_CENTRAL_1


    /**
     * Null until assigned; this object never creates a provider itself.
     */
    override var credentialsProvider : CognitoCredentialsProvider? = null
        get() = field
        set(value) { field = value }

    override var environmentName : String = ""
        get() = field
        set(value) { field = value }
}
