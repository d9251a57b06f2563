/*
 * Common VR event base that adds nothing to DefaultEvent, passing type and date straight through
 * under the VREvent contract.
 */
package com.valsafen.android.internal.vr2;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.VREvent;
import com.valsafen.android.internal.events3.DefaultEvent;

import java.util.Date;

public abstract class VREventImpl<E extends VREvent<E>>
		extends DefaultEvent<E> implements VREvent<E> {

	public VREventImpl(EventType<E> type, Date date) {
		super(type, date);
	}
}
