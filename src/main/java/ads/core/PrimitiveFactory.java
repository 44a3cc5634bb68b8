/*
 * Creates a KeyedCipher from a CipherKey message, using the message's raw key bytes and its
 * parameter size.
 */
package ads.core;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory extends PrimitiveProvider {
	public PrimitiveFactory() {
		super(KeyedPrimitive.class);
	}

	@Override
	public final Object create(ProtoMessage message) throws GeneralSecurityException {
		// A message that is not a CipherKey makes this cast throw.
		CipherKey key = (CipherKey) message;
		return new KeyedCipher(key.getKeyValue().toByteArray(), key.getParams().getSize());
	}
}
