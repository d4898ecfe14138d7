package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Collections;
import java.util.HashMap;

/**
 * The rating of an app: average score and how many people gave each score.
 */
public final class RatingInfo extends JceStruct {
    static HashMap<Integer,Long> cache_ratingDistribution;

    public double averageRating = 0.0;
    public HashMap<Integer,Long> ratingDistribution = null;
    public long ratingCount = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RatingInfo)) {
            return false;
        }
        RatingInfo other = (RatingInfo) obj;
        return JceUtil.equals(this.averageRating, other.averageRating)
                && JceUtil.equals(this.ratingDistribution, other.ratingDistribution)
                && JceUtil.equals(this.ratingCount, other.ratingCount);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.averageRating, 0);
        if (this.ratingDistribution != null) {
            _os.write(this.ratingDistribution, 1);
        }
        _os.write(this.ratingCount, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.averageRating = _is.read(this.averageRating, 0, false);
        if (cache_ratingDistribution == null) {
            cache_ratingDistribution = new HashMap<>(Collections.singletonMap(0, 0L));
        }
        this.ratingDistribution = (HashMap) _is.read(cache_ratingDistribution, 1, false);
        this.ratingCount = _is.read(this.ratingCount, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.averageRating, "averageRating");
        _ds.display(this.ratingDistribution, "ratingDistribution");
        _ds.display(this.ratingCount, "ratingCount");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.averageRating, true);
        _ds.displaySimple(this.ratingDistribution, true);
        _ds.displaySimple(this.ratingCount, false);
    }
}
