/*
 * Lets a (T) -> Unit lambda serve as an androidx lifecycle Observer.
 */
package de.cyverix.app.tracking.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a lifecycle Observer; equality follows the wrapped function.
internal class TrackingInfoFragmentSamAndroidxLifecycleObserverClosure0<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    /**
     * Any Observer that is also a FunctionAdapter with the same delegate counts as equal, whatever
     * its class; hashCode hashes that same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
        other is FunctionAdapter &&
        functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
