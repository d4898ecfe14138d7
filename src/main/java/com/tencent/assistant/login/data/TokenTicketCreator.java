/*
 * Rebuilds TokenTicket objects from a parcel by creating an empty ticket and letting its
 * readFromParcel read openId, the access token and the flags.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TokenTicketCreator implements Parcelable.Creator<TokenTicket> {
	@Override
	public TokenTicket createFromParcel(Parcel source) {
		TokenTicket tt = new TokenTicket();
		tt.readFromParcel(source);
		return tt;
	}

	@Override
	public TokenTicket[] newArray(int size) {
		return new TokenTicket[size];
	}
}
