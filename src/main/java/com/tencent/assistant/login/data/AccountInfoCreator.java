/*
 * Rebuilds AccountInfo objects from a parcel by constructing an empty instance and passing the
 * parcel to its readFromParcel; newArray only allocates an array of nulls.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountInfoCreator implements Parcelable.Creator<AccountInfo> {
	
	@Override
	public AccountInfo createFromParcel(Parcel source) {
		AccountInfo ai = new AccountInfo();
		ai.readFromParcel(source);
		return ai;
	}

	@Override
	public AccountInfo[] newArray(int size) {
		return new AccountInfo[size];
	}
}
