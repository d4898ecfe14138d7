package com.tencent.assistantv2.home;

import com.tencent.assistant.protocol.jce.EBookInfo;
import com.tencent.assistantv2.model.SimpleEbookModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's e-books into the models that search results and e-book cards show.
 */
public class EBookModelConverter {

    /** Null for null input; the link stays unset when the book has none. */
    public static SimpleEbookModel convert(EBookInfo info) {
        if (info == null) {
            return null;
        }
        SimpleEbookModel model = new SimpleEbookModel();
        model.id = info.id;
        model.title = info.title;
        model.author = info.author;
        model.cover = info.cover;
        model.desc = info.desc;
        model.publisher = info.publisher;
        model.date = info.date;
        model.category = info.category;
        model.tags = info.tags;
        model.source = info.source;
        model.extra = info.extra;
        model.subtitle = info.subtitle;
        model.topLabel = info.topLabel;
        model.count = info.count;
        if (info.jumpInfo != null) {
            model.jumpUrl = info.jumpInfo.url;
        }
        model.cardType = info.cardType == 1 ? SimpleEbookModel.CARD_TYPE.RICH : SimpleEbookModel.CARD_TYPE.NORMAL;
        return model;
    }

    /** Null for a null list; positions stay aligned with the input. */
    public static List<SimpleEbookModel> convertList(List<EBookInfo> list) {
        if (list == null) {
            return null;
        }
        List<SimpleEbookModel> target = new ArrayList<SimpleEbookModel>();
        for (EBookInfo item : list) {
            target.add(convert(item));
        }
        return target;
    }
}
