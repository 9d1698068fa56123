/*
 * Shows a swipeable guide. onCreate builds one page per entry in guideImages and gives the list to
 * a GuidePageAdapter on the ViewPager. Every entry but the last becomes an image page from
 * createGuidePage. The last position instead inflates guide_last_page and wires its start button
 * to GuideStartClickListener.
 */
package me.mz.lanrorix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;

import me.mz.lanrorix.R;
import me.mz.lanrorix.activity.base.MZActivity;
import me.mz.lanrorix.adapter.GuidePageAdapter;

public class GuideActivity extends MZActivity
{
  private ViewPager viewPager;
  private GuidePageAdapter pageAdapter;
  private ArrayList<View> pages = new ArrayList<>();
  private int[] guideImages = { R.mipmap.guidepage_720_1,
          R.mipmap.guidepage_720_2,
          R.mipmap.guidepage_720_3,
          R.mipmap.guidepage_720_4,
          R.mipmap.guidepage_720_5};
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_guide);
    
    // Both helper calls are made on this activity before any view lookup.
    SwipeBackHelper.a(this).a(false);
    SwipeBackHelper.a(this).b(true);
    
    viewPager = ((ViewPager)findViewById(R.id.viewPager));
    int i = 0;
    while (i < guideImages.length)
    {
      // With five entries, indices 0 to 3 become image pages and index 4 becomes the start page.
      if (i == guideImages.length - 1)
      {
        View view = LayoutInflater.from(this).inflate(R.layout.guide_last_page, null);
        View button = view.findViewById(R.id.btn_start_use);
        button.setOnClickListener(new GuideStartClickListener(this));
        
        pages.add(view);
      }
      else
      {
        pages.add(createGuidePage(guideImages[i]));
      }
      i++;
    }
    pageAdapter = new GuidePageAdapter(this, pages);
    viewPager.setAdapter(pageAdapter);
  }
  
  private View createGuidePage(int imageRes)
  {
    // Each call inflates a fresh guide_page, so every page is its own View in the pages list.
    View guide = LayoutInflater.from(this).inflate(R.layout.guide_page, null);
    ImageView image = ((ImageView)guide.findViewById(R.id.imgView));
    image.setImageResource(imageRes);
    return guide;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Finishes when the event's key code is 4, then still passes the event on to the superclass.
    if (event.getKeyCode() == 4) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
