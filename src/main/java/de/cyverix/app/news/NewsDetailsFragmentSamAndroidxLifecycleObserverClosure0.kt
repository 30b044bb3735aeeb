/*
 * Adapts a plain function into an Observer that passes every changed value straight to that
 * function.
 */
package de.cyverix.app.news

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class NewsDetailsFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*>
		= function

	override fun onChanged(value: Any?) {
		function(value)
	}

	/**
	 * Wrappers around equal functions compare equal, and hashCode follows the same delegate.
	 * Removing an observer through a new wrapper of the same function therefore matches the
	 * registered one.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*>
				&& other is FunctionAdapter
				&& functionDelegate == other.functionDelegate
	}

	override fun hashCode(): Int {
		return functionDelegate.hashCode()
	}
}
