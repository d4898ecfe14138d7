/*
 * Represents an identity made of an openId, an access token and a refresh token. The constructor
 * builds the ticket right away: each non-empty token is RSA-encrypted with the embedded public key
 * into a TicketOAuth2. The body key is derived from the access token. fromBytes turns a serialized
 * TicketOAuth2 back into a model, and equality goes by openId and access token.
 */
package com.tencent.assistant.login.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.ticket.RsaCipher;
import com.tencent.assistant.protocol.jce.TicketOAuth2;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.SignatureUtil;

public class WxAuthModel extends AuthModel {

	private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnWCwGlN/jRLEi4PxWrOqy2I0tSRs8UhjX+Q5nkYVDiqerMhSH8c6jJgjYbVsETfH85wgSjFR7U5STafxsBBAUWADt7dy7NS0GuNN9IyX5U0AEBSI9GPsPd7JmtwiiOS1cJKnHIUb+fKwaaWTDvi208KOvGe2WplhKpaQ2Eo9kTwIDAQAB";

	private String openId;

	private String accessToken;

	private String refreshToken;

	public WxAuthModel(String openId, String accessToken, String refreshToken) {
		super(IdentityType.WX);
		this.openId = openId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		// Builds and caches the ticket during construction, so the RSA encryption runs once per
		// model, before any caller asks for the ticket.
		getTicket();
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	@Override
	public JceStruct buildStruct() {
		byte[] encryptedAccessToken = null;
		if (!TextUtils.isEmpty(accessToken)) {
			// A null or empty token stays null in the struct instead of being encrypted.
			encryptedAccessToken = RsaCipher.encrypt(accessToken, RSA_PUBLIC_KEY, true);
		}
		byte[] encryptedRefreshToken = null;
		if (!TextUtils.isEmpty(refreshToken)) {
			encryptedRefreshToken = RsaCipher.encrypt(refreshToken, RSA_PUBLIC_KEY, true);
		}
		return new TicketOAuth2(openId, encryptedAccessToken, encryptedRefreshToken);
	}

	@Override
	public byte[] getKey() {
		byte[] key = null;
		if (!TextUtils.isEmpty(accessToken)) {
			// With no access token the key is null, so encryptBody and decryptBody return bodies
			// unchanged.
			key = SignatureUtil.deriveKey(accessToken);
		}
		return key;
	}

	/**
	 * Returns null when the input is null, the parse yields null, the access token field is null,
	 * the decrypted access token is empty, or the openId is empty. An empty refresh token is still
	 * accepted.
	 */
	public static WxAuthModel fromBytes(byte[] ticket) {
		WxAuthModel model = null;
		if (ticket != null) {
			TicketOAuth2 ticketOAuth2 = (TicketOAuth2) JceSerializer.parseJceStruct(ticket, TicketOAuth2.class);
			if (ticketOAuth2 != null && ticketOAuth2.getAccessToken() != null) {
				String accessToken = RsaCipher.decrypt(ticketOAuth2.getAccessToken(), RSA_PUBLIC_KEY, true);
				String refreshToken = RsaCipher.decrypt(ticketOAuth2.getRefreshToken(), RSA_PUBLIC_KEY, true);
				if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(ticketOAuth2.getOpenId())) {
					model = new WxAuthModel(ticketOAuth2.getOpenId(), accessToken, refreshToken);
				}
			}
		}
		return model;
	}

	@Override
	public boolean equals(Object object) {
		boolean ret = false;
		if (object != null && object instanceof WxAuthModel) {
			WxAuthModel model = (WxAuthModel) object;
			try {
				// A null openId or accessToken on this object throws NullPointerException, which
				// is caught and treated as not equal. The refresh token is ignored.
				ret = this.openId.equals(model.openId) && this.accessToken.equals(model.accessToken);
			} catch (Exception e) {
				// a missing openId or accessToken counts as not equal
			}
		}
		return ret;
	}

	@Override
	public int hashCode() {
		// Uses only openId, which agrees with equals because equal models share an openId. A null
		// openId hashes to 1.
		return (this.openId != null) ? this.openId.hashCode() : 1;
	}
}
