/*
 * Parcelable creator that rebuilds a SimpleEbookModel by reading an int id followed by ten strings
 * in a fixed order; the writing side must write the same fields in the same order and types, or
 * every later field shifts.
 */
package com.tencent.assistantv2.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EbookModelCreator implements Parcelable.Creator<SimpleEbookModel> {

	@Override
	public SimpleEbookModel createFromParcel(Parcel source) {
		SimpleEbookModel model = new SimpleEbookModel();
		model.id = source.readInt();
		model.title = source.readString();
		model.author = source.readString();
		model.cover = source.readString();
		model.desc = source.readString();
		model.publisher = source.readString();
		model.date = source.readString();
		model.category = source.readString();
		model.tags = source.readString();
		model.source = source.readString();
		model.extra = source.readString();
		return model;
	}

	@Override
	public SimpleEbookModel[] newArray(int size) {
		return new SimpleEbookModel[size];
	}

}
