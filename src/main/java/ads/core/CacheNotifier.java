/*
 * Implements several callback and factory interfaces in one class, with the behaviour of some
 * callbacks chosen by the integer flags. Code 8 makes onResult destroy the delivered object and
 * makes onError silent. Any other code logs a success or failure message. The timing callbacks do
 * nothing, and remainingTime always reports -1.
 */
package ads.core;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheNotifier implements EngineFactory, TimedReader, CompletionListener, FutureListener, ItemAction, ResultHandler {

	public int flags;

	/**
	 * The object argument is ignored, and only the integer is kept.
	 */
	public CacheNotifier(Object obj, int i) {
		this.flags = i;
	}

	public CacheNotifier(int id) {
		this.flags = id;
	}

	public CacheNotifier() {
	}

	/**
	 * This is true only when every bit of the mask is set. With flags 6, hasFlag(2) is true, but
	 * hasFlag(3) is false because 6 & 3 is 2.
	 */
	public boolean hasFlag(int bit) {
		return (flags & bit) == bit;
	}

	/**
	 * This tests the sign bit, so it is true exactly when flags is negative.
	 */
	public boolean hasHighBitFlag() {
		return hasFlag(Integer.MIN_VALUE);
	}

	@Override
	public TimeSource getTimeSource() {
		return new FixedTimeSource(-9223372036854775807L, 0L);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public long remainingTime(InputSource input) {
		return -1L;
	}

	@Override
	public void onResult(Object result) {
		// With code 8 the result must implement Destroyable, or the cast throws.
		switch (flags) {
			case 8:
				((Destroyable) result).destroy();
				return;

			default:
				r8.Logger.log("Notification of cache hit successful.");
				return;
		}
	}

	@Override
	public void applyTo(Object entry) {
		((FlagTarget) entry).setFlags(flags);
	}

	@Override
	public Object createKeyFactory(String algorithm, Provider provider) throws GeneralSecurityException {
		// A null provider means the default provider lookup is used for the algorithm.
		if (provider == null) {
			return KeyFactory.getInstance(algorithm);
		}
		return KeyFactory.getInstance(algorithm, provider);
	}

	@Override
	public void onError(Throwable t) {
		switch (flags) {
			case 8:
				return;

			default:
				r8.Logger.log("Notification of cache hit failed.");
				return;
		}
	}

	/**
	 * Returns null when the key is missing or is not an array. Otherwise it returns an
	 * unmodifiable list of the array's elements in order. A JSONException from any element
	 * propagates to the caller.
	 */
	public static final List optStringList(JSONObject json, String key) throws JSONException {
		List list = null;
		JSONArray jsonArray = json.optJSONArray(key);
		if (jsonArray != null) {
			ArrayList arrayList = new ArrayList(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				arrayList.add(jsonArray.getString(i));
			}
			list = Collections.unmodifiableList(arrayList);
		}
		return list;
	}
}
