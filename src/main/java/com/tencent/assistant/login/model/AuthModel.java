/*
 * Base for login identities that turn credentials into a protocol Ticket and run message bodies
 * through a per-identity key. Subclasses supply buildStruct, whose result is serialized into the
 * ticket data, and getKey. Both results are cached on first use, in ticket and key.
 */
package com.tencent.assistant.login.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.utils.JceSerializer;

public abstract class AuthModel {

	protected AppConst.IdentityType identityType;

	protected Ticket ticket;

	protected byte[] key;

	public AuthModel(AppConst.IdentityType identityType) {
		this.identityType = identityType;
	}

	public AppConst.IdentityType getType() {
		return identityType;
	}

	public Ticket getTicket() {
		if (ticket == null) {
			ticket = new Ticket();
			// The type byte is the enum ordinal, so reordering the IdentityType constants changes
			// the byte that is sent.
			ticket.type = (byte) identityType.ordinal();
			JceStruct struct = buildStruct();
			if (struct != null) {
				ticket.data = JceSerializer.serializeJceStruct(struct);
			} else {
				// A null struct gives empty data rather than null data.
				ticket.data = new byte[0];
			}
		}
		return ticket;
	}

	protected abstract JceStruct buildStruct();

	protected abstract byte[] getKey();

	public byte[] encryptBody(byte[] body) {
		// A null result from getKey is not cached, so it is retried on every call. While no key
		// exists, the body is returned unchanged.
		if(key == null) {
			key = getKey();
		}
		return key != null ? JceSerializer.encodeData(body, key) : body;
	}

	public byte[] decryptBody(byte[] body) {
		if(key == null) {
			key = getKey();
		}
		return key != null ? JceSerializer.encodeDataWithMode(body, key) : body;
	}
}
