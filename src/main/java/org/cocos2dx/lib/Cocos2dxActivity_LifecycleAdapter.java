package org.cocos2dx.lib;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.q_2;
import androidx.lifecycle.y_2;

// Forwards lifecycle events to the matching lifecycle methods of the activity.
public class Cocos2dxActivity_LifecycleAdapter
{
	final Cocos2dxActivity mReceiver;

	public Cocos2dxActivity_LifecycleAdapter(Cocos2dxActivity receiver)
	{
		this.mReceiver = receiver;
	}

	public void callMethods(q_2 owner, Lifecycle.Event event, boolean onAny, y_2 info)
	{
		// With info null every matched event is forwarded; otherwise a method runs only when
		// info.a accepts its name.
		boolean hasLogger = info != null;

		// onAny calls return before any method runs, so each call triggers at most one lifecycle
		// method.
		if (onAny)
		{
			return;
		}

		if (event == Lifecycle.Event.ON_CREATE)
		{
			if (!hasLogger || info.a("lifecycleOnCreate")) {
				mReceiver.lifecycleOnCreate();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_START)
		{
			if (!hasLogger || info.a("lifecycleOnStart")) {
				mReceiver.lifecycleOnStart();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_RESUME)
		{
			if (!hasLogger || info.a("lifecycleOnResume")) {
				mReceiver.lifecycleOnResume();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_PAUSE)
		{
			if (!hasLogger || info.a("lifecycleOnPause")) {
				mReceiver.lifecycleOnPause();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_STOP)
		{
			if (!hasLogger || info.a("lifecycleOnStop")) {
				mReceiver.lifecycleOnStop();
			}
			return;
		}

		if (event == Lifecycle.Event.ON_DESTROY)
		{
			if (!hasLogger || info.a("lifecycleOnDestroy")) {
				mReceiver.lifecycleOnDestroy();
			}
			return;
		}
	}
}
