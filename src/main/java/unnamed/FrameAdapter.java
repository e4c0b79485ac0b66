package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornelio.thuglifephotoeditor.R;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> paths;
    LayoutInflater inflater;
    String folder;
    final int frameSize = 110;

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public FrameAdapter(Context context, ArrayList<String>list, String folder){
        this.context = context;
        this.paths = list;
        this.folder = folder;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /**
     * Returns the file name relative to the folder, not the full asset URL.
     */
    public String getPath(int position){
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        FrameViewHolder holder;
        if(convertView == null){
            holder = new FrameViewHolder();
            rowView = inflater.inflate(R.layout.frame_image_item,null);
            holder.frameImage = (ImageView)rowView.findViewById(R.id.grid_item);
            rowView.setTag(holder);
        }
        final FrameViewHolder holder1 = (FrameViewHolder)rowView.getTag();

        ImageBuilders.Source.ImageRequest request = ImageLoader.with(context).load("file:///android_asset/"+folder+"/"+paths.get(position));
        request.into(holder1.frameImage).setCallback(new ImageListener<ImageView>() {
            // Runs whether or not e is null, so the cell animates even when loading reports an
            // exception.
            @Override
            public void onCompleted(Exception e, ImageView imageView) {
                // Scales from zero to full size around the view's center over 100 ms.
                ScaleAnimation anim = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(100);
                holder1.frameImage.startAnimation(anim);
            }
        });
        return rowView;
    }

    class FrameViewHolder{
        ImageView frameImage;
    }
}
