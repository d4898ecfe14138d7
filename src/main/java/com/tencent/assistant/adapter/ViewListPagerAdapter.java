/*
 * PagerAdapter over a fixed list of prepared views. Each page is the view at its position: it is
 * added to the container on instantiate and removed on destroy, and the view itself serves as the
 * page key.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter{


       
        private List<View> views=null;
        
        /**
         * The list is stored by reference, and getCount reads its size live, so changes to it must
         * be followed by notifyDataSetChanged before the pager sees them.
         */
        public ViewListPagerAdapter(List<View> views){
            this.views=views;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
           
           container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container ,int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
        
        @Override
        public int getCount() {
           
            return views.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view==object;
        }
        
        
}
