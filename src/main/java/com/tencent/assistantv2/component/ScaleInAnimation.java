/*
 * Scale animation that on each frame also resizes the container's top and bottom areas and shades
 * its background by the animation's progress. The height not used by the middle container is split
 * so that the top shrinks as time advances and the bottom takes the rest. The top view is re-laid
 * out once as a centered 144dp square, and the inherited scale is applied only while a computed
 * margin stays below 140dp.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;

public class ScaleInAnimation extends ScaleAnimation {
   final TxManagerCommContainView container;
   private long transformCount = 0L;

   public ScaleInAnimation(TxManagerCommContainView txmanagercommcontainview, float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
      super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
      this.container = txmanagercommcontainview;
   }

   protected void applyTransformation(float interpolatedTime, Transformation transformation) {
      ++this.transformCount;
      // Progress is scaled by the shared percent; e.g. time 0.5 with a percent of 0.4 gives 0.2.
      float heightFraction = interpolatedTime * TxManagerCommContainView.bottomHeightPercentUp;
      this.container.setBackgroundShade(interpolatedTime);
      RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams)this.container.topContainer.getLayoutParams();
      // The top gets (1 - fraction) of the free height; e.g. container 1000px, middle 200px and
      // fraction 0.2 give 0.8 * 800 = 640px.
      topParams.height = (int)((1.0F - heightFraction) * (float)(this.container.getMeasuredHeight() - this.container.middleContainer.getMeasuredHeight()));
      RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams)this.container.bottomContainer.getLayoutParams();
      // The bottom takes the remainder, 160px in that example, so top plus bottom equals the free
      // height on every frame.
      bottomParams.height = this.container.getMeasuredHeight() - this.container.middleContainer.getMeasuredHeight() - topParams.height;
      float topHeight = (float)this.container.topContainer.getMeasuredHeight();
      // Uses the top container's last measured height, not the height just set, which only takes
      // effect after the next layout pass.
      float marginTop = (topHeight - (float)DisplayUtils.dipToPx(this.container.getContext(), 144.0F)) / 2.0F;
      View view = this.container.topView;
      XLog.d("WebTraceuu", "topHeight = " + topHeight + " marginTop = ");
      this.container.topContainer.setLayoutParams(topParams);
      this.container.bottomContainer.setLayoutParams(bottomParams);
      // On frames where the margin reaches 140dp the inherited scale is skipped, so the view keeps
      // its last transform.
      if(marginTop < (float)DisplayUtils.dipToPx(this.container.getContext(), 140.0F)) {
         // This flag makes the square re-layout happen once; it is cleared right after.
         if(this.container.needResetTopViewLayout) {
            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewParams.width = DisplayUtils.dipToPx(this.container.getContext(), 144.0F);
            viewParams.height = DisplayUtils.dipToPx(this.container.getContext(), 144.0F);
            viewParams.topMargin = 0;
            viewParams.bottomMargin = 0;
            view.setLayoutParams(viewParams);
            this.container.needResetTopViewLayout = false;
            super.applyTransformation(interpolatedTime, transformation);
         } else {
            super.applyTransformation(interpolatedTime, transformation);
         }
      }
   }
}
