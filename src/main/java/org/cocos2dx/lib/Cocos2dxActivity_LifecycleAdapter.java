/*
 * Forwards androidx Lifecycle events to one Cocos2dxActivity. callMethods does nothing on the
 * onAny pass. Otherwise it matches the event against six cases and calls at most one lifecycleOn*
 * method on the receiver, and only if the MethodCallsLogger, when present, approves it.
 */
package org.cocos2dx.lib;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

// Forwards lifecycle events to the matching lifecycle methods of the activity.
public class Cocos2dxActivity_LifecycleAdapter
{
	final Cocos2dxActivity mReceiver;

	public Cocos2dxActivity_LifecycleAdapter(Cocos2dxActivity receiver)
	{
		this.mReceiver = receiver;
	}

	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
	{
		// With logger null every matched event is forwarded; otherwise a method runs only when
		// logger.approveCall accepts its name.
		boolean hasLogger = logger != null;

		// No receiver method is tied to the any-event pass, so the call ends here before the event
		// is examined.
		if (onAny)
		{
			return;
		}

		// Each matched branch returns, and an event outside these six, such as ON_ANY, calls
		// nothing.
		if (event == Lifecycle.Event.ON_CREATE)
		{
			if (!hasLogger || logger.approveCall("lifecycleOnCreate", 1)) {
				mReceiver.lifecycleOnCreate();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_START)
		{
			if (!hasLogger || logger.approveCall("lifecycleOnStart", 1)) {
				mReceiver.lifecycleOnStart();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_RESUME)
		{
			if (!hasLogger || logger.approveCall("lifecycleOnResume", 1)) {
				mReceiver.lifecycleOnResume();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_PAUSE)
		{
			if (!hasLogger || logger.approveCall("lifecycleOnPause", 1)) {
				mReceiver.lifecycleOnPause();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_STOP)
		{
			if (!hasLogger || logger.approveCall("lifecycleOnStop", 1)) {
				mReceiver.lifecycleOnStop();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_DESTROY)
		{
			if (!hasLogger || logger.approveCall("lifecycleOnDestroy", 1)) {
				mReceiver.lifecycleOnDestroy();
			}
			return;
		}
	}
}
