/*
 * Relays friendly-obstruction additions and removals to registered listeners without keeping any
 * record of the obstructions, and maps the API's obstruction purposes onto IMA's enum.
 */
package com.valsafen.android.internal.omid;

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.valsafen.android.api.ads.Omid;
import com.valsafen.android.api.ads.OmidFriendlyObstruction;
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose;

import java.util.ArrayList;

public class OmidImpl implements Omid {

	/**
	 * Kept in registration order and allows duplicates; adding or removing a listener from inside
	 * a callback would make the loops below throw ConcurrentModificationException.
	 */
	private ArrayList<OmidListener> listeners = new ArrayList<>();

	public OmidImpl() {
	}

	/**
	 * Only VIDEO_CONTROLS, CLOSE_AD and NOT_VISIBLE keep their meaning; every other purpose
	 * becomes OTHER, and a null argument makes the enum switch throw NullPointerException.
	 */
	public static FriendlyObstructionPurpose transformObstructionPurpose(OmidFriendlyObstructionPurpose omidFriendlyObstructionPurpose) {
		switch (omidFriendlyObstructionPurpose) {
		case VIDEO_CONTROLS:
			return FriendlyObstructionPurpose.VIDEO_CONTROLS;
		case CLOSE_AD:
			return FriendlyObstructionPurpose.CLOSE_AD;
		case NOT_VISIBLE:
			return FriendlyObstructionPurpose.NOT_VISIBLE;
		default:
			return FriendlyObstructionPurpose.OTHER;
		}
	}

	/**
	 * The obstruction is only passed on, never stored, so a listener registered afterwards never
	 * hears of it.
	 */
	@Override
	public void addFriendlyObstruction(OmidFriendlyObstruction omidFriendlyObstruction) {
		for (OmidListener listener : listeners) {
			listener.onFriendlyObstructionAdded(omidFriendlyObstruction);
		}
	}

	public void addListener(OmidListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeAllFriendlyObstructions() {
		for (OmidListener listener : listeners) {
			listener.onFriendlyObstructionsRemoved();
		}
	}

	public void removeListener(OmidListener listener) {
		// ArrayList.remove drops only the first equal entry, so a listener added twice stays
		// registered once.
		listeners.remove(listener);
	}

}
