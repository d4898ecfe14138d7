package com.tencent.assistantv2.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoModelCreator implements Parcelable.Creator<SimpleVideoModel> {

	@Override
	public SimpleVideoModel createFromParcel(Parcel source) {
		// The same eleven reads as the ebook creator, except that id is a long here. The writer
		// must match this order and type.
		SimpleVideoModel model = new SimpleVideoModel();
		model.id = source.readLong();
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
	public SimpleVideoModel[] newArray(int size) {
		return new SimpleVideoModel[size];
	}

}
