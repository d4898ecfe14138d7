/*
 * Copies server VideoInfo records into SimpleVideoModel objects field by field, either one at a
 * time or as a list.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.protocol.jce.VideoInfo;
import com.tencent.assistantv2.model.SimpleVideoModel;
import com.tencent.assistantv2.model.SimpleVideoModel;

import java.util.ArrayList;
import java.util.List;

public class VideoModelConverter {
	public static SimpleVideoModel convert(VideoInfo info){
		SimpleVideoModel model = null;
		if(info ==null)
			return null;
		else
			model = new SimpleVideoModel();
		model.id = info.id;
		model.title = info.title;
		model.imageUrl = info.imageUrl;
		model.description = info.description;
		model.score = info.score;
		model.subTitle = info.subTitle;
		model.tag = info.tag;
		model.playCount = info.playCount;
		model.updateInfo = info.updateInfo;
		model.source = info.source;
		// Without jump info, jumpUrl keeps the model's default value.
		if(info.jumpInfo !=null)
			model.jumpUrl = info.jumpInfo.url;
		// cardType 1 maps to RICH; 0 and every other value map to NORMAL.
		if(info.cardType ==  0)
			model.cardType = SimpleVideoModel.CARD_TYPE.NORMAL;
		else if(info.cardType ==  1)
			model.cardType = SimpleVideoModel.CARD_TYPE.RICH;
		else 
			model.cardType = SimpleVideoModel.CARD_TYPE.NORMAL;
			
		return model;
	}
	/**
	 * A null list gives null. A null element gives a null entry, because convert returns null for
	 * it, and the output keeps the input's size and order.
	 */
	public static List<SimpleVideoModel> convertList(List<VideoInfo> list){
		List<SimpleVideoModel> target = null;
		if(list ==null)
			target = null;
		else{
			target = new ArrayList<SimpleVideoModel>();
			for(VideoInfo item: list)
				target.add(convert(item));
		}
		return target;
	}

}
