package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages are prebuilt ImageViews, each holding its file path as tag. The view itself serves as the
 * page key, so isViewFromObject compares identity.
 */
public class ImagePagerAdapter extends BasePagerAdapter {

    private List<ImageView> images;
    ImageView currentView;
    static int position;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
        images.get(position).setImageDrawable(null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        currentView = images.get(position);
        // Decoded at full size; decodeFile returns null for an unreadable file, leaving the page
        // blank.
        currentView.setImageBitmap(BitmapFactory.decodeFile((String) currentView.getTag(), new BitmapFactory.Options()));
        // A static that holds the last page instantiated, shared by all instances. It is not
        // necessarily the page on screen.
        ImagePagerAdapter.position = position;
        container.addView(currentView);
        return currentView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
