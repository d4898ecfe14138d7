/*
 * Represents an identity made from a single code string. The ticket carries the code,
 * RSA-encrypted with the embedded public key, inside a TicketOAuth2Code, and the body key is
 * derived from the code. Unlike WxAuthModel, the ticket is built lazily on the first getTicket
 * call.
 */
package com.tencent.assistant.login.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.ticket.RsaCipher;
import com.tencent.assistant.protocol.jce.TicketOAuth2Code;
import com.tencent.assistant.utils.SignatureUtil;

public class WxCodeAuthModel extends AuthModel {

	private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnWCwGlN/jRLEi4PxWrOqy2I0tSRs8UhjX+Q5nkYVDiqerMhSH8c6jJgjYbVsETfH85wgSjFR7U5STafxsBBAUWADt7dy7NS0GuNN9IyX5U0AEBSI9GPsPd7JmtwiiOS1cJKnHIUb+fKwaaWTDvi208KOvGe2WplhKpaQ2Eo9kTwIDAQAB";

	public boolean encrypt;

	private String code;

	public WxCodeAuthModel(String code, boolean encrypt) {
		super(IdentityType.WXCODE);
		this.code = code;
		this.encrypt = encrypt;
	}

	@Override
	protected JceStruct buildStruct() {
		byte[] encryptedCode = null;
		// An empty or null code leaves the struct field null.
		if (!TextUtils.isEmpty(code)) {
			encryptedCode = RsaCipher.encrypt(code, RSA_PUBLIC_KEY, true);
		}
		return new TicketOAuth2Code(encryptedCode);
	}

	@Override
	protected byte[] getKey() {
		byte[] key = null;
		// With no code the key is null, so bodies pass through encryptBody and decryptBody
		// unchanged.
		if (!TextUtils.isEmpty(code)) {
			key = SignatureUtil.deriveKey(code);
		}
		return key;
	}
}
