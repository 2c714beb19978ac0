/*
 * Supplies a ViewPager with one page per entry in a fixed drawable array; each page is an inflated
 * layout whose image view shows that drawable. instantiateItem builds a page, adds it to the pager
 * and returns the page view itself as the key. isViewFromObject matches pages by identity on that
 * key, and destroyItem removes the same view when the pager drops it.
 */
package com.nordetor.www.nordetor.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetor.www.nordetor.R;

public class ViewPagerDashboardAdapter extends PagerAdapter
{
    private LayoutInflater layoutInflater;

    /**
     * Page count and order come from this array; a repeated drawable simply yields another page.
     */
    private Integer[] images = {R.drawable.verified, R.drawable.verified1, R.drawable.verified, R.drawable.b, R.drawable.a, R.drawable.c};
    private Context context;

    public ViewPagerDashboardAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {

        // The inflater is fetched again for every page and stored in the field.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.advertisement_content_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageResource(images[position]);

        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(view, 0);

        // Returning the view itself as the key is what lets isViewFromObject compare with == and
        // destroyItem cast the key back to a View.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;

        viewPager.removeView(view);
    }
}
