package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager: the pager asks for the page it shows with instantiateItem
 * and gives back the page it replaces with destroyItem.
 */
public abstract class BasePagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
