/*
 * Both constructors install the preloader drawable and start it if the view is already visible.
 * The setVisibility override then keeps the animation in step with every later visibility change.
 */
package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvanex.gameo.R;

/**
 * Starts and stops the animated anim_preloader background
 * according to the visibility state of this view.
 */
public class ProgressAnimationView extends ImageView {

  public ProgressAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupProgressAnimation(context);
  }

  public ProgressAnimationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupProgressAnimation(context);
  }

  private void setupProgressAnimation(Context context){
    setBackgroundResource(R.drawable.anim_preloader);
    if (getVisibility() == VISIBLE) {
      // The cast requires anim_preloader to be an AnimationDrawable; any other drawable type
      // throws ClassCastException.
      AnimationDrawable anim = (AnimationDrawable) getBackground();
      anim.start();
    }
  }

  @Override
  public void setVisibility(int visibility) {
    // The animation is started or stopped before the superclass applies the new visibility. Values
    // other than VISIBLE, INVISIBLE and GONE leave the animation unchanged.
    AnimationDrawable anim = (AnimationDrawable) getBackground();
    switch (visibility) {
      case VISIBLE:{
        anim.start();
        break;
      }
      case INVISIBLE:
      case GONE:{
        anim.stop();
        break;
      }
    }
    super.setVisibility(visibility);
  }

}
