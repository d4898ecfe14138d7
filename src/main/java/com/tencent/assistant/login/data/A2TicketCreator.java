/*
 * Rebuilds A2Ticket objects for Android's parcel machinery by creating an empty ticket and letting
 * its readFromParcel fill the fields in order.
 */
package com.tencent.assistant.login.data;

import android.os.Parcel;
import android.os.Parcelable;

final class A2TicketCreator implements Parcelable.Creator<A2Ticket> {
	@Override
	public A2Ticket createFromParcel(Parcel source) {
		A2Ticket a2 = new A2Ticket();
		a2.readFromParcel(source);
		return a2;
	}

	@Override
	public A2Ticket[] newArray(int size) {
		return new A2Ticket[size];
	}
}
